package lorviDex.params;

/**
 * The fixed parameter ids of a strip that sends only a base, a level and a gain value (e.g. the
 * main strip). Subclasses give the ids of their strip.
 */
public abstract class SimpleSender extends lorviDex.info.ChannelStripInfo {

	/** Id the strip's parameters are counted from. */
	public abstract int baseId();

	/** Id of the strip's level. */
	public abstract int levelId();

	/** Id of the strip's gain. */
	public abstract int gainId();
}
