/*
 * Base license error that keeps the license it concerns, readable by handlers through the license
 * field.
 */
package lorviDex.verify;

import lorviDex.common.BaseException;
import lorviDex.model.License;

public class LicenseException extends BaseException {
	public final License license;
	
	public LicenseException(License license){
		this.license = license;
	}
}
