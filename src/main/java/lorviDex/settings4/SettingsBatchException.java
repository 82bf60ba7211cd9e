/*
 * Gathers the scopes that failed during a batch load, each with its IOException, so a single throw
 * reports them all.
 */
package lorviDex.settings4;

import lorviDex.errors.AppException;
import lorviDex.profile.SettingsScope;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SettingsBatchException extends AppException {
	public static final class Failure {
		public final SettingsScope setting;
		public final Throwable cause;
		
		public Failure(SettingsScope s, IOException cause) {
			this.setting = s;
			this.cause = cause;
		}
	}
	
	public final List<Failure> failures = new ArrayList<>();
	
	/**
	 * Reports only the first failure's message, or an empty string when no failure was recorded.
	 */
	@Override
	public final String getMessage() {
		Iterator<Failure> failureIter = failures.iterator();
		return failureIter.hasNext() ? failureIter.next().cause.getMessage() : "";
	}

}
