package org.dranevik.ms.api.web.dto.network;

import lorviDex.annotations.FieldOption;
import lorviDex.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The mixers the running search has found so far, one entry per console; the ip of an entry is
 * what a connect request takes.
 */
public class ConsoleSearchResultsDto {

	@FieldOption
	public List<ConsoleSearchResultDto> results = new ArrayList<>();

	public ConsoleSearchResultsDto(List<DeviceInfo> devices) {
		// The search adds and replaces entries from its own thread, so the list is copied under
		// its lock.
		synchronized (devices) {
			for (DeviceInfo device : devices) {
				results.add(new ConsoleSearchResultDto(device));
			}
		}
	}

	/**
	 * One console found: what it reported about itself and where it is.
	 */
	public static class ConsoleSearchResultDto {

		@FieldOption
		public String model;
		@FieldOption
		public String name;
		@FieldOption
		public String version;
		/** Address of the console, or its host name when no address is known; null if neither is. */
		@FieldOption
		public String ip;

		public ConsoleSearchResultDto(DeviceInfo device) {
			model = device.model;
			name = device.name;
			version = device.version;
			ip = device.address != null ? device.address.getHostAddress() : device.hostName;
		}
	}
}
