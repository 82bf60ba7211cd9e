package org.dranevik.protocols.web.backend.dto.license;

import lorviDex.annotations.FieldOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body listing the licenses whose state the client asks for.
 */
public class LicenseStatesDto {

	@FieldOption
	public List<LicenseStateDto> states = new ArrayList<>();
}
