package org.dranevik.protocols.web.backend.dto.license;

import lorviDex.annotations.FieldOption;

import java.util.ArrayList;
import java.util.List;

/**
 * License files of an account, as text; each one is checked by the importer before it is kept.
 */
public class LicenseDownloadDto {

	/**
	 * One string per license file; starts empty, so it is non-null unless reassigned.
	 */
	@FieldOption
	public List<String> licenses = new ArrayList<>();
}
