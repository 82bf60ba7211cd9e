/*
 * A settings error with no fields, message or members of its own.
 */
package lorviDex.settings4;

import lorviDex.errors.AppException;

public final class SettingsError extends AppException {
}
