package lorviDex.presets;

import lorviDex.gangs.GangConfig;

/**
 * The defaults shared by the gang editors: a gang in relative mode (1) over the default parameter
 * scopes, with no channels.
 */
public final class GangDefaults {
	/**
	 * One shared instance, made eagerly; a change to its options is seen by every editor.
	 */
	private static final GangDefaults INSTANCE = new GangDefaults();

	/** The default gang settings an editor resets to. */
	public final GangConfig options = new GangConfig();

	private GangDefaults() {
		// Mode 1 is the relative mode the class comment names.
		options.mode = 1;
		options.addDefaultChannels();
	}

	public static GangDefaults instance() {
		return INSTANCE;
	}
}
