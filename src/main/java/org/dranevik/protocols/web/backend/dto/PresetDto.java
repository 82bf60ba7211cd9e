package org.dranevik.protocols.web.backend.dto;

import lorviDex.annotations.FieldOption;

/**
 * A shared preset or theme, with the kind of preset and the console model it was made for.
 */
public class PresetDto extends SharedItemDto {

	/**
	 * The kind of preset as text, not an enum.
	 */
	@FieldOption
	public String typeStr;
	@FieldOption
	public String consoleModel;
}
