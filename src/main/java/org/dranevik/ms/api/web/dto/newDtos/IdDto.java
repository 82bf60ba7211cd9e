package org.dranevik.ms.api.web.dto.newDtos;

import lorviDex.annotations.FieldOption;

/**
 * Request body naming a subscription by its id.
 */
public class IdDto {

	/**
	 * The subscription's id; an int, so it is zero until a value is set.
	 */
	@FieldOption
	public int    id;
}
