/*
 * Presents a Boolean source as one of two integers and reads an integer back as true only when it
 * equals the true value. getValueType describes the pair as an Off/On choice list unless a Choices
 * object was supplied.
 */
package lorviDex.bindings;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.observe.Property;
import lorviDex.binding3.AbstractBinding;
import lorviDex.choice.Choices;

/**
 * Maps a Boolean property onto two integer values.
 */
public final class ToggleIntBinding extends AbstractBinding {

	private final int trueValue;
	private final int falseValue;
	private final Choices label;


	public ToggleIntBinding(Property source) {
		// With one argument, true maps to 1 and false to 0, and no fixed label is set.
		this(source, 1, 0, null);
	}

	public ToggleIntBinding(Property<Boolean> source, int trueIndex, int falseIndex) {
		this(source, trueIndex, falseIndex, null);
	}

	public ToggleIntBinding(Property<Boolean> source, int recordedValue, int delta,
												 Choices label) {
		super(source);
		// recordedValue becomes the integer for true, and delta becomes the integer for false.
		this.trueValue = recordedValue;
		this.falseValue = delta;
		this.label = label;
	}

	@Override
	public Choices getValueType() {
		if (label != null) {    // Use given assist option
			return this.label;
		}

		// Default label text, replaced by the source's own label when the source reports a Choices
		// type.
		String labelStr = "On/Off";
		Choices choices = source.getValueType();

		if (choices != null) { // If the source has a label, use the label type
			labelStr = choices.getLabel();
		}

		return new AssistOption(labelStr, new ChoiceItem[] { //
				new ChoiceItem("Off", this.falseValue, this.falseValue),
				new ChoiceItem("On", this.trueValue, this.trueValue),
		});
	}

	@Override
	public Object fromSource(Object source) {
		final Boolean value = (Boolean) source;
		return value ? this.trueValue : this.falseValue;
	}

	@Override
	public Object toSource(Object dest) {
		final Integer value = (Integer) dest;
		// Any integer other than trueValue maps to false, including values that match neither
		// setting.
		return value == this.trueValue;
	}

}
