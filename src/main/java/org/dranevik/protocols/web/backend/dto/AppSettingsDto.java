package org.dranevik.protocols.web.backend.dto;

import lorviDex.annotations.FieldOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The app settings the logged in user has shared.
 */
public class AppSettingsDto {

	/**
	 * Each entry is a SharedItemDto whose id the download calls take.
	 */
	@FieldOption
	public List<SharedItemDto> settings = new ArrayList<>();
}
