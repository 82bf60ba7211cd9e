package lorviDex.mapping;

import lorviDex.choice.Choices;
import lorviDex.convert.ConverterRegistry;
import lorviDex.data.NumberAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.observe.Property;

/**
 * A whole-number parameter of the console limited to a range, e.g. a mode from 0 to 1. It starts
 * at the lowest value; values set from outside the range are moved to its nearest end before
 * they are stored or sent.
 */
public class RangeParam extends NumberAdapter<Integer> {
	private final int min;
	private final int max;

	/**
	 * @param hub dispatching hub the changes are sent through
	 * @param name address of the parameter on the console
	 * @param min lowest value
	 * @param max highest value
	 * @param choices value type shown for the parameter
	 */
	public RangeParam(final Dispatcher hub, final String name, final int min, final int max, final Choices choices) {
		super(hub, name, min, ConverterRegistry.INTEGER, choices);
		// Bounds given in reverse are put in order, so (5, 1) gives the range 1..5.
		this.min = Math.min(min, max);
		this.max = Math.max(min, max);
	}

	public final int getMin() {
		return min;
	}

	public final int getMax() {
		return max;
	}

	/** The value moved into the range; null stays null. */
	public final Integer clamp(final Integer value) {
		if (value == null) {
			return null;
		}
		// In a range of 0..1, 3 becomes 1 and -2 becomes 0.
		return Math.max(min, Math.min(max, value));
	}

	@Override
	public void setValueFrom(final Integer value, final Object sender, final Property<Integer> origin) {
		// Every value set through here is clamped before the base class stores or sends it; null
		// passes through.
		super.setValueFrom(clamp(value), sender, origin);
	}
}
