/*
 * A release track identified by a numeric id and a name.
 */
package org.dranevik.protocols.web.backend.dto.update;

import lorviDex.annotations.FieldOption;

public class ReleaseTrackDto {

	@FieldOption
	public long   id;
	@FieldOption
	public String name;
}
