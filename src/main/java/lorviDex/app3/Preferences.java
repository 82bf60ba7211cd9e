package lorviDex.app3;

import lorviDex.usersettings.MixerSettings;

/**
 * The frame's preferences for the layouts it makes: whether a generated mixer layout takes the
 * layer bar. Nothing in the tree sets it, so it is off.
 */
public final class Preferences {
	/** Whether generated mixer layouts take the layer bar. */
	public final MixerSettings.Switch layerLayout = new MixerSettings.Switch();
}
