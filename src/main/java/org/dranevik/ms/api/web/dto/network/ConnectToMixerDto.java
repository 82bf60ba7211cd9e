package org.dranevik.ms.api.web.dto.network;

import lorviDex.annotations.FieldOption;

/**
 * Request body that connects to the mixer of the given model at an IP address or hostname.
 */
public class ConnectToMixerDto {

	@FieldOption
	public int    consoleId;

	/**
	 * May hold a hostname as well as an IP address.
	 */
	@FieldOption
	public String ip;
}
