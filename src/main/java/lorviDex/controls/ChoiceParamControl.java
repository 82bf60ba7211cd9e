package lorviDex.controls;

import lorviDex.adapter.ChoiceProperty;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;

/**
 * The choice control of a parameter the console stores as a key text (an EQ band type such as
 * "bell" or "hsh"): it reads and writes the position of the key in a fixed list, labelled by the
 * given choices, as {@link ChoiceProperty} does.
 */
public final class ChoiceParamControl extends ChoiceProperty {

	public ChoiceParamControl(Property<String> source, String[] keys, Choices choices) {
		// The position of a key in keys is the value read and written, so keys must follow the
		// order of choices.
		super(source, keys, choices);
	}
}
