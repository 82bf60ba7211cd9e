package org.dranevik.protocols.web.backend.dto;

import lorviDex.annotations.FieldOption;

/**
 * Base address of the download server for a product.
 */
public class CdnUrlDto {

	/**
	 * Held as plain text, not as a parsed address object.
	 */
	@FieldOption
	public String url;
}
