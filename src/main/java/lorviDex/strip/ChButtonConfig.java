/*
 * Holds a strip layout's channel button actions, stored under the keys c and lc, plus the choice
 * list offered for them.
 */
package lorviDex.strip;

import lorviDex.annotations.FieldOption;
import lorviDex.choice.ChoiceOption;

public final class ChButtonConfig {
	@FieldOption(description = "c")
	public int clickAction = 1; // Was chBtnC
	@FieldOption(description = "lc")
	public int longClickAction = 2; // Was chBtnLC

	public static ChoiceOption<String>[] getChannelButtonOptions() {
		// Choices are listed out of numeric order: 5 is CH Select, so the defaults, 1 and 2, mean
		// Open channel and Scribble Strip.
		return new ChoiceOption[] {
				ChoiceOption.of("None", 0),
				ChoiceOption.of("CH Select", 5),
				ChoiceOption.of("Open channel", 1),
				ChoiceOption.of("Pan", 3),
				ChoiceOption.of("Scribble Strip", 2),
				ChoiceOption.of("PEQ", 4),
			};
	}

	public @interface ChButtonMarker {
	}
}
