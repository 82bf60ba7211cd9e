/*
 * License error for a license whose signature doesn't verify.
 */
package lorviDex.verify;

import lorviDex.model.License;

public final class InvalidSignatureException extends LicenseException {
	public InvalidSignatureException(License license) {
		super(license);
	}
}
