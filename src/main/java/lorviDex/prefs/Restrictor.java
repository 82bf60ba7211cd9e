/*
 * One-method hook that acts on a given MixerSettings subtype; its void result means any effect
 * lands on the target.
 */
package lorviDex.prefs;

import lorviDex.usersettings.MixerSettings;

public interface Restrictor<T extends MixerSettings> {
	void restrict(T target);
}
