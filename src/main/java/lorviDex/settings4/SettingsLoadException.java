/*
 * A settings error that carries the SettingsInfo it concerns, such as the existing profile a name
 * clash ran into.
 */
package lorviDex.settings4;

import lorviDex.errors.AppException;
import lorviDex.profile.SettingsInfo;

public final class SettingsLoadException extends AppException {
	public final SettingsInfo settings;

	public SettingsLoadException(String message, SettingsInfo settings) {
		super(message);
		this.settings = settings;
	}

}
