/*
 * Holds fader touch and double-tap action codes for a strip layout, with the choice lists offered
 * for each.
 */
package lorviDex.strip;

import lorviDex.annotations.FieldOption;
import lorviDex.choice.ChoiceOption;

public class FaderSettings {
	@FieldOption(description = "faderTouch")
	public int faderTouch = 0;
	@FieldOption(description = "faderDoubleTap")
	public int faderDoubleTap = 0;

	/**
	 * Codes do not follow list order: 3 is Open channel, 2 is Open peq, 4 is To 0dB and 5 is To
	 * -∞dB.
	 */
	public static ChoiceOption[] getTouchOptions() {
		return new ChoiceOption[] {
				ChoiceOption.of("None", 0),
				ChoiceOption.of("CH Select", 1),
				ChoiceOption.of("Open channel", 3),
				ChoiceOption.of("Open peq", 2),
				ChoiceOption.of("To 0dB", 4),
				ChoiceOption.of("To -\u221edB", 5),
		};
	}

	/**
	 * Only codes 0 and 1 are offered here; the default 0 means None in both lists.
	 */
	public static ChoiceOption[] getDoubleTapOptions() {
		return new ChoiceOption[] {
				ChoiceOption.of("None", 0),
				ChoiceOption.of("CH Select", 1),
		};
	}

	public @interface FaderTouchMarker {
	}

	public @interface FaderDoubleTapMarker {
	}
}
