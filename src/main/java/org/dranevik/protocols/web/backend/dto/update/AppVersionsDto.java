/*
 * A list of app versions, empty by default rather than null.
 */
package org.dranevik.protocols.web.backend.dto.update;

import lorviDex.annotations.FieldOption;

import java.util.ArrayList;
import java.util.List;

public class AppVersionsDto {

	@FieldOption
	public List<AppVersionDto> releases = new ArrayList<>();
}
