package lorviDex.bindings;

import lorviDex.observe.Property;

/**
 * Shows a parameter as the index of its value in the parameter's own choice list, e.g. a clock
 * rate of 48000 or 44100 as choice 0 or 1; writing an index stores the value of that choice. The
 * choice list is read from the parameter on each use.
 *
 * @param <S> value type of the parameter
 */
public final class ChoiceBinding<S> extends ParameterBinding<S, Integer> {

	public ChoiceBinding(Property<S> source) {
		// A method reference, so the parameter's current choice list is fetched on every
		// conversion instead of being captured once.
		super(source, source::getValueType);
	}
}
