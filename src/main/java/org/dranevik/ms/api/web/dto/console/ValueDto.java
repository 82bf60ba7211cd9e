package org.dranevik.ms.api.web.dto.console;

import lorviDex.annotations.FieldOption;

/**
 * A value at a data path, with the format it is given in ('val' or 'norm').
 */
public class ValueDto {

	@FieldOption
	public Object value;
	@FieldOption
	public String format;

	public ValueDto() {}

	public ValueDto(Object value, String format) {
		// The value is stored as given, with no check that it fits the format.
		this.value = value;
		this.format = format;
	}
}
