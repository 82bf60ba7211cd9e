package lorviDex.store;

/**
 * Bus counts the console reports in its configuration reply, plus the input mode that decides
 * whether the main bus and a linked input exist.
 */
public final class ChannelCounts {
	public byte fxSends;
	public byte stereoFxSends;
	public byte groups;
	public byte stereoGroups;
	public byte mixes;
	public byte stereoMixes;
	public byte auxes;
	public byte stereoAuxes;
	/** 0: no main bus, 1: main bus, 2: main bus and a linked input, 3: as 2, shared with groups. */
	public byte inputMode;
}
