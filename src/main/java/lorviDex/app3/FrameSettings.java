package lorviDex.app3;

import lorviDex.settings4.SettingsStore;

/**
 * The settings of the frame's pages, as the pages of a scope-locked console read them: whether
 * their settings stay open to the user of a locked scope, and the store their settings dialog
 * shows (the app's global settings).
 */
public final class FrameSettings {
	/** Whether the pages of a locked scope keep their settings; false unless set. */
	public boolean enabled;
	/** The settings the pages' settings dialog shows. */
	public final SettingsStore store;

	FrameSettings(SettingsStore store) {
		this.store = store;
	}
}
