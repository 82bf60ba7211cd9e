package lorviDex.readout;

import lorviDex.choice.Choices;
import lorviDex.observe.Property;

/**
 * The scale a readout formats its value with: the value type of the property it is bound to, and
 * the display mode a touch on the readout switches.
 */
public final class ScaleBinding {
	/** The value type of the bound property; null before the first bind. */
	public Choices choices;
	/** The display mode of the scale. */
	public final Mode mode = new Mode();

	/** Takes the scale of the given property. */
	public void bind(Property<Float> value) {
		// Each bind replaces the value type; the mode is left alone, so the chosen form survives a
		// rebind.
		choices = value.getValueType();
	}

	/** Which of its two forms the scale is shown in. */
	public static final class Mode {
		/** Whether the alternate form is shown. */
		public boolean alternate;

		/** Switches to the other form. */
		public void toggle() {
			// There are only two forms, so two toggles return to the first.
			alternate = !alternate;
		}
	}
}
