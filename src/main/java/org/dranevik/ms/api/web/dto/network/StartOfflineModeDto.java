package org.dranevik.ms.api.web.dto.network;

import lorviDex.annotations.FieldOption;

/**
 * Request body that starts offline mode for a mixer model; a null model takes the mixer's first section.
 */
public class StartOfflineModeDto {

	@FieldOption
	public int    consoleId;

	/**
	 * One of the models the console list gives for this consoleId, or null.
	 */
	@FieldOption
	public String model;
}
