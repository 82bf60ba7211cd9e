package org.dranevik.protocols.web.backend.dto.license;

import lorviDex.annotations.FieldOption;

/**
 * Reply to an activation: the license file issued for the device, as text. It is only data; the
 * license checker verifies it like any other imported license.
 */
public class LicenseActivationReplyDto {

	/**
	 * The whole license file as text, not a path to one.
	 */
	@FieldOption
	public String license;
}
