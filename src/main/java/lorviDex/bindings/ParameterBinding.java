package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;

import java.util.function.Supplier;

/**
 * Shows a property as the step index of a choice list, given directly, looked up on each use, or
 * as a plain count of steps. Reading turns the source value into its index (toRaw), writing turns
 * the index back into the value (toValue).
 *
 * @param <S> value type of the source property
 * @param <V> type the binding is read and written as
 */
public class ParameterBinding<S, V> extends AbstractBinding<V, S> {
	private final Supplier<? extends Choices> choices;
	private final int maxIndex;

	public ParameterBinding(Property<S> source, Choices choices) {
		// The fixed list is wrapped in a supplier, so every constructor shares one lookup path.
		this(source, () -> choices, -1);
	}

	/**
	 * The choice list is fetched on each use, so it may be set up after the binding.
	 */
	public ParameterBinding(Property<S> source, Supplier<? extends Choices> choices) {
		this(source, choices, -1);
	}

	/**
	 * Steps 0 to maxIndex without a choice list of their own.
	 */
	public ParameterBinding(Property<S> source, int maxIndex) {
		// No choices, so toRaw rounds and clamps, and toValue gives the index as a float.
		this(source, null, maxIndex);
	}

	private ParameterBinding(Property<S> source, Supplier<? extends Choices> choices, int maxIndex) {
		super(source);
		this.choices = choices;
		this.maxIndex = maxIndex;
	}

	private Choices choices() {
		return choices == null ? null : choices.get();
	}

	@Override
	public Choices getValueType() {
		Choices type = choices();
		// Without a choice list the source's own value type is shown.
		return type != null ? type : source.getValueType();
	}

	/** Step index to the source value. */
	public Float toValue(Integer index) {
		if (index == null) {
			return null;
		}
		Choices type = choices();
		if (type != null) {
			// The choice list decides the value for each step index.
			return type.valueAt(index);
		}
		return index.floatValue();
	}

	/** Source value to its step index. */
	public Integer toRaw(Float value) {
		if (value == null) {
			return null;
		}
		Choices type = choices();
		if (type != null) {
			// The choice list decides the index; no clamping is applied here.
			return type.indexOf(value);
		}
		// E.g. with maxIndex 3, 5.6 rounds to 6 and is clamped to 3. A negative maxIndex means no
		// clamping.
		int index = Math.round(value);
		if (maxIndex >= 0) {
			index = Math.max(0, Math.min(maxIndex, index));
		}
		return index;
	}

	public Object convertToRaw(Object value) {
		if (value instanceof Integer) {
			// An integer source value is widened to float so both source types go through the same
			// lookup.
			return toRaw(((Integer) value).floatValue());
		}
		return toRaw((Float) value);
	}

	public Object convertToValue(Object raw) {
		Float value = toValue((Integer) raw);
		// A source that holds integers gets an integer back.
		if (value != null && source.getValue() instanceof Integer) {
			// Checks the source's current value, so a source with no value yet gets the float
			// back.
			return Math.round(value);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected S toSource(V newValue) {
		// Unchecked cast: S must be Float or Integer, the types convertToValue returns.
		return (S) convertToValue(newValue);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected V fromSource(S sourceValue) {
		// Unchecked cast: V must be Integer, the type toRaw returns.
		return (V) convertToRaw(sourceValue);
	}
}
