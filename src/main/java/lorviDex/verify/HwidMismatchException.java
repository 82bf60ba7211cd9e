/*
 * License error that also records the hardware id the license was expected to carry.
 */
package lorviDex.verify;

import lorviDex.model.License;

public final class HwidMismatchException extends LicenseException {
	public final String expectedHwid;
	
	public HwidMismatchException(License license, String expectedHwid){
		super(license);
		this.expectedHwid = expectedHwid;
	}
}
