/*
 * First link of the chain started by Cloud.loadAppSettings: after the app settings arrive it
 * requests the user's presets and hands itself and the settings to PresetsCallback.
 */
package lorviDex.cloud;

import org.dranevik.protocols.web.backend.dto.AppSettingsDto;

final class SettingsCallback extends Cloud.ResultCallback<AppSettingsDto> {
	final Cloud cloud;
	final int index;
	final Runnable finishCallback;

	SettingsCallback(Cloud cloud, int index,
			Runnable finishCallback) {
		this.cloud = cloud;
		this.index = index;
		this.finishCallback = finishCallback;
	}

	@Override public void onSuccess(AppSettingsDto dto) {
		cloud.dispatcher.run2(cloud.api::getOwnPresets, new PresetsCallback(this, dto));
	}
}
