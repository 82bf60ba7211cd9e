package org.dranevik.ms.api.web.dto.newDtos;

import lorviDex.annotations.FieldOption;

/**
 * The app's version, as the web API's version endpoint answers it.
 */
public class VersionDto {

	@FieldOption
	public String version;
	/**
	 * Numeric form of the version, held as a long.
	 */
	@FieldOption
	public long   versionCode;
}
