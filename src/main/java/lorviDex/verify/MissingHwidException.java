/*
 * License error for a license that carries no hardware id.
 */
package lorviDex.verify;

import lorviDex.model.License;

public final class MissingHwidException extends LicenseException {
	public MissingHwidException(License license) {
		super(license);
	}
}
