/*
 * Carries the error and warning message lists collected during a restore, so callers can show
 * both.
 */
package lorviDex.preset2;

import lorviDex.errors.AppException;

import java.util.List;

public final class RestoreException extends AppException {
	public final List<String> errors;
	public final List<String> warnings;
	
	
	public RestoreException(List<String> errors, List<String> warnings) {
		this.errors = errors;
		this.warnings = warnings;
	}
}
