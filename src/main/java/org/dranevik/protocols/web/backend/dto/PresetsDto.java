package org.dranevik.protocols.web.backend.dto;

import lorviDex.annotations.FieldOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The presets (or themes) of the logged in user.
 */
public class PresetsDto {

	/**
	 * Starts empty, so a user with no presets still gives a list.
	 */
	@FieldOption
	public List<PresetDto> items = new ArrayList<>();
}
