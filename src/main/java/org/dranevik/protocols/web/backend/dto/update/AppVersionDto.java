/*
 * Update metadata for one app version, holding its ids, version string and release track.
 */
package org.dranevik.protocols.web.backend.dto.update;

import lorviDex.annotations.FieldOption;

public class AppVersionDto {

	@FieldOption
	public long           id;
	@FieldOption
	public String         version;
	@FieldOption
	public long           versionCode;
	@FieldOption
	public ReleaseTrackDto track = new ReleaseTrackDto();
}
