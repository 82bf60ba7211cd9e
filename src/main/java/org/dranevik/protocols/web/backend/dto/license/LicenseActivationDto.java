package org.dranevik.protocols.web.backend.dto.license;

import lorviDex.annotations.FieldOption;

/**
 * Asks the backend to activate a license on this device.
 */
public class LicenseActivationDto {

	/**
	 * Same pair as DisableDeviceRequestDto: the license uid and this device's hwid.
	 */
	@FieldOption
	public String uid;
	@FieldOption
	public String hwid;
}
