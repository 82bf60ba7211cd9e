package lorviDex.state;

import lorviDex.mixer7.OptionGroups;

/**
 * The icon groups of the X-Air models ({@link lorviDex.mixer7.MixerBase#getState()}), which the icon
 * choice of a channel lists. Nothing in the program gives the names of these models' icons, so
 * the groups are built in their plainest form: none.
 */
public final class MixerStates {

	private MixerStates() {
	}

	/** A new set of icon groups for one model. */
	public static OptionGroups create() {
		// A new, empty instance on each call, so no two models share their groups.
		return new OptionGroups();
	}
}
