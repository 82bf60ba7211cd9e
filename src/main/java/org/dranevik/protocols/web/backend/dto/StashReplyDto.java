package org.dranevik.protocols.web.backend.dto;

import lorviDex.annotations.FieldOption;

/**
 * Reply to an upload: the page where the user finishes sharing the uploaded file.
 */
public class StashReplyDto {

	/**
	 * The page to open next; CloudAccountTest expects it non-null after stashPresets.
	 */
	@FieldOption
	public String targetUrl;
}
