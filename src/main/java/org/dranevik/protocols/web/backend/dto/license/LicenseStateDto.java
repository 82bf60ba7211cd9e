package org.dranevik.protocols.web.backend.dto.license;

import lorviDex.annotations.FieldOption;

/**
 * One license whose state the client asks for.
 */
public class LicenseStateDto {

	/**
	 * Identifies the license; hwid names the device whose state is asked for.
	 */
	@FieldOption
	public String uid;
	@FieldOption
	public String hwid;
}
