/*
 * Result callback that opens a shared settings page once a PresetsDto arrives from the cloud.
 */
package lorviDex.cloud;

import lorviDex.sharedsettings.SharedSettingsPage;

import org.dranevik.protocols.web.backend.dto.PresetsDto;

final class PresetApplier extends Cloud.ResultCallback<PresetsDto> {
	final PresetsDto presets;
	final PresetsCallback parent;

	PresetApplier(PresetsCallback parentCallback, PresetsDto presets) {
		this.parent = parentCallback;
		this.presets = presets;
	}

	@Override
	public final void onSuccess(final PresetsDto received) {
		var settingsPage = new SharedSettingsPage(
				this.parent.parent.cloud.context, this.parent.parent.cloud);
		// The page takes its tab from the grandparent's index and its finish callback from the
		// grandparent, then gets the parent's app settings, the stored presets and the received
		// ones.
		settingsPage.tabIndex.setValue(Integer.valueOf(this.parent.parent.index), settingsPage);
		settingsPage.onComplete = this.parent.parent.finishCallback;
		settingsPage.setData(this.parent.appSettings, this.presets, received);
		settingsPage.buildMenu();
	}
}
