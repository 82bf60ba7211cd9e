package org.dranevik.ms.api.web.dto.newDtos;

import lorviDex.annotations.FieldOption;

/**
 * Request body naming one item, e.g. a network interface.
 */
public class NameDto {

	/**
	 * Name of the item, such as a NicDto name.
	 */
	@FieldOption
	public String name;
}
