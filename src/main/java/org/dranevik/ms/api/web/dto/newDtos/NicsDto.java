package org.dranevik.ms.api.web.dto.newDtos;

import lorviDex.annotations.FieldOption;
import lorviDex.ping.InterfaceInfo;
import lorviDex.prefs.GlobalSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The network interfaces of this machine and which one is set as primary.
 */
public class NicsDto {

	@FieldOption
	public List<NicDto> nics = new ArrayList<>();
	/** Name of the interface set as primary, null if none is set. */
	@FieldOption
	public String primary;

	/**
	 * Builds one entry per interface, in the order given.
	 */
	public NicsDto(List<InterfaceInfo> interfaces, GlobalSettings settings) {
		primary = settings.nic;
		for (InterfaceInfo info : interfaces) {
			NicDto nic = new NicDto();
			nic.name = info.name;
			nic.displayName = info.displayName;
			nic.virtual = info.virtual;
			// Calls equals on info.name, so that name must not be null; a null settings.nic marks
			// no interface primary.
			nic.primary = info.name.equals(settings.nic);
			nics.add(nic);
		}
	}

	public static class NicDto {

		@FieldOption
		public String  name;
		@FieldOption
		public String  displayName;
		@FieldOption
		public boolean virtual;
		@FieldOption
		public boolean primary;
	}
}
