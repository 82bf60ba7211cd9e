/*
 * Second link in the settings load chain: it keeps the app settings fetched earlier and, once
 * presets arrive, requests the user's themes for PresetApplier.
 */
package lorviDex.cloud;

import org.dranevik.protocols.web.backend.dto.AppSettingsDto;
import org.dranevik.protocols.web.backend.dto.PresetsDto;

final class PresetsCallback extends Cloud.ResultCallback<PresetsDto> {
	final SettingsCallback parent;
	final AppSettingsDto appSettings;

	PresetsCallback(SettingsCallback parent, AppSettingsDto dto) {
		this.parent = parent;
		this.appSettings = dto;
	}

	@Override public void onSuccess(PresetsDto presetDto) {
		parent.cloud.dispatcher.run2(parent.cloud.api::getOwnThemes,
				new PresetApplier(this, presetDto));
	}
}
