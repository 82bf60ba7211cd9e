package org.dranevik.protocols.web.backend.dto.license;

import lorviDex.annotations.FieldOption;

/**
 * The server's answer for one license: whether it is still active on this device.
 */
public class StateResultDto {

	/**
	 * The license this answer is for, by its uid.
	 */
	@FieldOption
	public String  uid;
	@FieldOption
	public boolean isActive;
}
