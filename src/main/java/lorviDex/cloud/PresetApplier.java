package lorviDex.cloud;

import lorviDex.sharedsettings.SharedSettingsPage;

import org.dranevik.protocols.web.backend.dto.PresetsDto;

/**
 * Opens the shared settings page once the server reply arrives, passing both the presets given at
 * construction and the received ones.
 */
final class PresetApplier extends Cloud.ResultCallback {
	final PresetsDto presets;
	final PresetsCallback parent;

	PresetApplier(PresetsCallback parentCallback, PresetsDto presets) {
		this.parent = parentCallback;
		this.presets = presets;
	}

	@Override
	public final void applyPresets(final Object result) {
		// The reply must be a PresetsDto; any other type throws ClassCastException here.
		final PresetsDto received = (PresetsDto) result;
		var settingsPage = new SharedSettingsPage(
				this.parent.callback.cloud.context, this.parent.callback.cloud);
		settingsPage.tabIndex.setValue(Integer.valueOf(this.parent.callback.index), settingsPage);
		settingsPage.onComplete = this.parent.callback.done;
		settingsPage.setData(this.parent.settings, this.presets, received);
		settingsPage.show();
	}
}
