package org.dranevik.protocols.web.backend.dto.license;

import lorviDex.annotations.FieldOption;

/**
 * Asks the backend to release the activation of a license on one device.
 */
public class DisableDeviceRequestDto {

	/**
	 * uid names the license and hwid the device to release.
	 */
	@FieldOption
	public String uid;
	@FieldOption
	public String hwid;
}
