package org.dranevik.ms.api.web.dto.newDtos;

import lorviDex.annotations.FieldOption;
import lorviDex.choice.ChoiceOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The signal sinks the channels can be mixed to (the console's mix targets), as the web API
 * returns them, in the console's order.
 */
public class SendTargetsDto {

	@FieldOption
	public List<SendTarget> targets = new ArrayList<>();

	public SendTargetsDto() {
	}

	/**
	 * A null array gives an empty target list rather than an error.
	 */
	public SendTargetsDto(ChoiceOption<?>[] cells) {
		if (cells != null) {
			for (ChoiceOption<?> cell : cells) {
				targets.add(new SendTarget(cell));
			}
		}
	}

	/**
	 * One mix target: the id the console knows it by and its name.
	 */
	public static class SendTarget {

		@FieldOption
		public int id;

		@FieldOption
		public String name;

		public SendTarget() {
		}

		public SendTarget(ChoiceOption<?> cell) {
			this.id = cell.index;
			// String.valueOf turns a null label into the text "null", not a null name.
			this.name = String.valueOf(cell.label);
		}
	}
}
