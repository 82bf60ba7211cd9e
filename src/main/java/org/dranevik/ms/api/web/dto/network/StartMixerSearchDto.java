package org.dranevik.ms.api.web.dto.network;

import lorviDex.annotations.FieldOption;

/**
 * Request body that starts a search for mixers of one model.
 */
public class StartMixerSearchDto {

	/**
	 * The same id as consoleId in the console list entries.
	 */
	@FieldOption
	public int consoleId;
}
