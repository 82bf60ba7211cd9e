package lorviDex.store;

/**
 * The channel counts of a console's configuration: the numbers of mono and stereo FX sends,
 * groups, mixes and auxes, and the input mode (0 no main, 1 main, 2 main and a linked input,
 * 3 a linked input shared with the inputs and groups).
 */
public final class ChannelCounts {
	/**
	 * These are filled by ConfigMessage, one unsigned byte each, so each is 0..255.
	 */
	public int fxSends;
	public int stereoFxSends;
	public int groups;
	public int stereoGroups;
	public int mixes;
	public int stereoMixes;
	public int auxes;
	public int stereoAuxes;
	/**
	 * A signed byte; ConfigMessage copies it without masking.
	 */
	public byte inputMode;
}
