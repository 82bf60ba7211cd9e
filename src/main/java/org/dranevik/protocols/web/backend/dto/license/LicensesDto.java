package org.dranevik.protocols.web.backend.dto.license;

import lorviDex.annotations.FieldOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The licenses of an account.
 */
public class LicensesDto {

	/**
	 * Starts empty, so an account with no licenses gives an empty list.
	 */
	@FieldOption
	public List<LicenseDto> items = new ArrayList<>();
}
