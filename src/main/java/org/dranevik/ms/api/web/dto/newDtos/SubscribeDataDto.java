package org.dranevik.ms.api.web.dto.newDtos;

import lorviDex.annotations.FieldOption;

/**
 * Request body of a data subscription: the path pattern and the value format ('val' or 'norm').
 */
public class SubscribeDataDto {

	/**
	 * Pattern of data tree paths the subscription covers.
	 */
	@FieldOption
	public String path;

	@FieldOption
	public String format;
}
