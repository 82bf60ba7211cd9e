package org.dranevik.ms.api.web.dto.network;

import lorviDex.annotations.FieldOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.target.Target2;

import java.util.ArrayList;
import java.util.List;

/**
 * The supported mixer models, one entry per model of each manufacturer.
 */
public class ConsoleListDto {

	@FieldOption
	public List<ConsoleFactoryDto> consoles = new ArrayList<>();

	/**
	 * One mixer model: its id (the consoleId of search, connect and offline requests), name and
	 * the models that offline mode accepts.
	 */
	public static class ConsoleFactoryDto {

		@FieldOption
		public String   manufacturer;
		@FieldOption
		public String   name;
		@FieldOption
		public int      consoleId;
		@FieldOption
		public String[] models;

		public ConsoleFactoryDto(String manufacturer, Mixer mixer) {
			this.manufacturer = manufacturer;
			this.name = mixer.getName();
			this.consoleId = mixer.getId();
			// The section names, which are the models offline mode accepts.
			this.models = mixer.getSections();
		}
	}

	/**
	 * The mixer model in use, with the model of the console that was opened.
	 */
	public static class CurrentConsoleFactoryDto extends ConsoleFactoryDto {

		@FieldOption
		public String model;

		public CurrentConsoleFactoryDto(ConsoleBase<?> console) {
			// A console without a context throws NullPointerException when target.mixer is read.
			this(console.getContext());
		}

		private CurrentConsoleFactoryDto(Target2 target) {
			// The manufacturer is the name of the brand of the target's mixer.
			super(target.mixer.getBrand().name, target.mixer);
			model = target.getModelName();
		}
	}
}
