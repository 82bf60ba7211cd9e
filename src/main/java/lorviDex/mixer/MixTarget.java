package lorviDex.mixer;

/**
 * What one slot of a channel strip is bound to (the channel's own mix or one of its sends); the
 * strip hands it to its items with every event.
 */
public class MixTarget {
	/** The channel the target takes its signal from; null unless the strip's binder sets it. */
	public lorviDex.channel5.Channel source;
	/** The channel the target feeds; null unless the strip's binder sets it. */
	public lorviDex.channel5.Channel destination;
}
