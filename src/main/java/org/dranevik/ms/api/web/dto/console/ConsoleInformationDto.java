package org.dranevik.ms.api.web.dto.console;

import lorviDex.annotations.FieldOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.routing.BusRouteConfig;
import lorviDex.target.Target2;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel architecture of the open console, as the web API returns it: the console model,
 * the number of channels and the buses the channels are grouped in.
 */
public class ConsoleInformationDto {

	/** Model name of the console, e.g. the one chosen for offline mode. */
	@FieldOption(optional = true)
	public String model;

	/** Number of channels of the console, over all buses. */
	@FieldOption
	public int channelCount;

	/** The enabled buses, in the console's order. */
	@FieldOption
	public List<BusDto> buses = new ArrayList<>();

	public ConsoleInformationDto() {
	}

	public ConsoleInformationDto(ConsoleBase<?> console) {
		// With no target the model stays null, which the optional field allows.
		Target2 target = console.getContext();
		if (target != null) {
			model = target.getModelName();
		}
		// A console with no channel array reports 0 channels.
		channelCount = console.channels == null ? 0 : console.channels.length;
		if (console.model != null) {
			for (BusRouteConfig bus : console.model.getBuses()) {
				// Disabled buses are left out, so a bus's position in the list may differ from its
				// position in the console. offset still gives its first channel.
				if (bus.enabled) {
					buses.add(new BusDto(bus));
				}
			}
		}
	}

	/**
	 * One bus: its name, its type (as in the channel references of the other endpoints), the
	 * index of its first channel and its number of channels.
	 */
	public static class BusDto {

		@FieldOption
		public String name;
		@FieldOption(optional = true)
		public String prefix;
		/** 0 input, 1 aux, 2 FX send, 3 FX return, 4 mix, 5 group, 6 main, 7 matrix, 8 DCA. */
		@FieldOption
		public int type;
		@FieldOption
		public int offset;
		@FieldOption
		public int count;
		@FieldOption
		public boolean stereo;

		public BusDto() {
		}

		public BusDto(BusRouteConfig bus) {
			// The label is preferred; the plain name is used only when there is no label.
			name = bus.label != null ? bus.label : bus.name;
			prefix = bus.prefix;
			type = bus.type;
			offset = bus.offset;
			count = bus.count;
			stereo = bus.stereo;
		}
	}
}
