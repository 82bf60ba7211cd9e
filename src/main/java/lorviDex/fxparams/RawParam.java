package lorviDex.fxparams;

import java.util.function.Supplier;

import lorviDex.binding3.AbstractBinding;
import lorviDex.change.ChangeListener;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.convert.ConverterRegistry;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.observe.Property;
import lorviDex.params.FloatParam;

/**
 * One raw parameter of an effect slot (fx.N.1 to fx.N.33). The value is whatever the console
 * sends for that position; the running effect model decides how to read it and builds typed
 * views of it through the methods here, under the names the effect models use. It serves the
 * EQ models of the slot as one of their raw bands as well.
 */
public class RawParam extends FloatParam {

	public RawParam(Dispatcher dispatcher, String name, float value) {
		super(dispatcher, name, value);
	}

	/** Float view over the given value type; the same as {@link #floatParam(Choices)}. */
	public final Property<Float> attach(Choices type) {
		return floatParam(type);
	}

	/** Float view over the given value type; the same as {@link #floatParam(Choices)}. */
	public final Property<Float> createParam(Choices type) {
		return floatParam(type);
	}

	/** A 0/1 switch under the given name. */
	public final Property<Boolean> attachOnOff(String name) {
		return createOnOffParam(name);
	}

	/** A switch that is off at offValue and on otherwise; the same as createSwitchParam. */
	public final Property<Boolean> attachIndexed(Choices type, int offValue, int onValue) {
		return createSwitchParam(type, offValue, onValue);
	}

	/**
	 * Choice over the labels, the first label standing for the value 0.
	 */
	public final Property<Integer> choiceParam(String[] labels, String name) {
		return createChoice(labels, name, 0);
	}

	public final Property<Integer> createChoice(String[] labels, String name) {
		return createChoice(labels, name, 0);
	}

	/**
	 * Choice over the labels, label i standing for the value i; the int is the label selected by
	 * default.
	 */
	public final Property<Integer> createChoice(String[] labels, String name, int defaultIndex) {
		AssistOption options = options(labels, name);
		options.defaultValue = options.toNormalized(defaultIndex);
		return intParam(options);
	}

	public final Property<Integer> createChoiceParam(String[] labels, String name) {
		return createChoice(labels, name, 0);
	}

	public final Property<Integer> createChoiceParam(String[] labels, String name, int defaultIndex) {
		return createChoice(labels, name, defaultIndex);
	}

	/** Choice whose value type follows the listener; see {@link #choiceParamWithConverter}. */
	public final Property<Integer> createChoiceParam(String[] labels, ChangeListener converter) {
		return choiceParamWithConverter(labels, converter);
	}

	public final Property<Integer> attachSwitch(String[] labels, String name, int defaultIndex) {
		return createChoice(labels, name, defaultIndex);
	}

	public final Property<Integer> createOptionParam(String[] labels, String name) {
		return createChoice(labels, name, 0);
	}

	/**
	 * The float is the default, given as the value of a label (0 for the first); it becomes the
	 * default position of the choice.
	 */
	public final Property<Integer> createOptionParam(String[] labels, String name, float defaultValue) {
		AssistOption options = options(labels, name);
		options.defaultValue = options.toNormalized(defaultValue);
		return intParam(options);
	}

	/**
	 * Choice whose labels and values come from the supplied value type; the labels given here
	 * are used when the supplier returns null.
	 */
	public final Property<Integer> createOptionParam(String[] labels, Supplier<? extends Choices> type) {
		Choices choices = type.get();
		if (choices == null) {
			choices = options(labels, "");
		}
		return intParam(choices);
	}

	/**
	 * Choice over fixed float values; the raw value is the position in the list and the view
	 * gives the float at that position.
	 */
	public final Property<Float> createFloatChoice(float[] values, String name) {
		ChoiceItem[] items = new ChoiceItem[values.length];
		for (int i = 0; i < values.length; i++) {
			items[i] = new ChoiceItem(formatChoice(values[i]), i, i);
		}
		return new FloatChoice(this, new AssistOption(name, items), values);
	}

	/**
	 * Choice whose value type is asked from the listener on every read, so it follows the
	 * owner's mode; the labels are used while the listener has none.
	 */
	public final Property<Integer> choiceParamWithConverter(String[] labels, ChangeListener converter) {
		return new ConvertedChoice(this, converter, options(labels, ""));
	}

	/** Label i stands for the value i. */
	private static AssistOption options(String[] labels, String name) {
		return new AssistOption(name, ChoiceItem.fromLabels(labels));
	}

	/** Whole values without decimals, e.g. 2 and 1.5. */
	private static String formatChoice(float value) {
		if (value == (int) value) {
			return Integer.toString((int) value);
		}
		return Float.toString(value);
	}

	/**
	 * Reads the raw position and gives the float stored at it; writing a float stores the
	 * position of the nearest entry.
	 */
	static final class FloatChoice extends AbstractBinding<Float, Object> {
		private final Choices type;
		private final float[] values;

		FloatChoice(RawParam source, Choices type, float[] values) {
			super(source);
			this.type = type;
			this.values = values;
		}

		@Override
		public Choices getValueType() {
			return type;
		}

		@Override
		protected Object toSource(Float value) {
			int best = 0;
			for (int i = 1; i < values.length; i++) {
				if (Math.abs(values[i] - value) < Math.abs(values[best] - value)) {
					best = i;
				}
			}
			return Integer.valueOf(best);
		}

		@Override
		protected Float fromSource(Object raw) {
			Integer index = ConverterRegistry.INTEGER.convert(raw);
			if (index == null || values.length == 0) {
				return 0f;
			}
			return values[Math.max(0, Math.min(values.length - 1, index))];
		}
	}

	/**
	 * Integer view whose value type comes from a {@link ChangeListener} at the time of asking.
	 */
	static final class ConvertedChoice extends AbstractBinding<Integer, Object> {
		private final ChangeListener converter;
		private final Choices fallback;

		ConvertedChoice(RawParam source, ChangeListener converter, Choices fallback) {
			super(source);
			this.converter = converter;
			this.fallback = fallback;
		}

		@Override
		public Choices getValueType() {
			Choices current = converter.getConverter();
			return current != null ? current : fallback;
		}

		@Override
		protected Object toSource(Integer value) {
			return value;
		}

		@Override
		protected Integer fromSource(Object raw) {
			Integer value = ConverterRegistry.INTEGER.convert(raw);
			return value == null ? 0 : value;
		}
	}
}
