/*
 * Offers the integers from minValue up to a settable upper value as options, and shows the bound
 * property's raw value as its label.
 */
package lorviDex.selector;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.observe.Property;

/**
 * Selector offering the integers from a minimum up to a settable maximum.
 */
public final class RangeSelector extends DefaultSelector {

	private final int minValue;

	private int value;

	public RangeSelector(final Context context, final String title, final int minValue, final int initialValue) {
		super(context);
		this.title = title;
		this.minValue = minValue;
		this.value = initialValue;
		rebuildOptions();
	}

	public final void setValue(int value) {
		this.value = value;
		rebuildOptions();
	}

	@Override
	public final void onIndexChanged(final Integer index, final Object value) {
		// Shows the value itself without the option lookup, so a value outside the range still
		// appears.
		control.setLabelText(String.valueOf(index));
	}

	@Override
	public final void setSelection(final Property<Integer> selection) {
		super.selection = selection;
		// Skips the base refresh and visibility handling and sets the label at once from the
		// property.
		selection.addListener(this);
		onIndexChanged(selection.getValue(), null);
	}

	@Override
	public final void setSelectionWithOptions(final Property<Integer> selection, final String[] options) {
		setSelection(selection);
	}

	private void rebuildOptions() {
		// There is one option per integer, both ends included: minValue 2 and value 5 give four
		// options, "2" to "5", each indexed by its number. A value of minValue - 1 gives none.
		final ChoiceOption[] choices = new ChoiceOption[value - minValue + 1];
		int i = 0;
		for (int c = minValue; c <= value; c++) {
			choices[i++] = ChoiceOption.of(String.valueOf(c), c);
		}
		applyOptions(choices);
	}

	@Override
	public final void dataChanged(final Object value, final Object extra) {
		onIndexChanged((Integer)value, extra);
	}
}
