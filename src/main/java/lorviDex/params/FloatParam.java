package lorviDex.params;

import lorviDex.binding3.AbstractBinding;
import lorviDex.bindings.ParamFactory;
import lorviDex.change.ChangeListener;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.convert.ConverterRegistry;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.observe.Property;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * A raw float value under a path of a dispatcher (e.g. one band of an EQ model, one raw parameter
 * fx.N.1 to fx.N.33 of an effect slot, one raw parameter of a dynamics or gate model), from which
 * typed controls are made: each control reads and writes this value through its own scale, so
 * one raw value can serve as gain, frequency or tilt depending on the selected model. The
 * methods below are the names the different models use for these views.
 */
public class FloatParam extends ParamFactory {

	/** Named extras that mark what a band also serves as (e.g. "gate" for the band a gate model reads). */
	private final Map<String, Object> extras = new HashMap<>();

	public FloatParam(Dispatcher dispatcher, String name, float value) {
		super(dispatcher, name, value);
	}

	/**
	 * A control over this value from minValue to maxValue, on an exponential curve when
	 * exponential is set (frequencies, Q), otherwise linear in steps of step.
	 */
	public final Property<Float> bindRange(String name, float minValue, float maxValue, float step,
			boolean exponential, String unit, int decimals, float defaultValue) {
		return createFloatParam(name, minValue, maxValue, defaultValue, exponential, unit, decimals, step, decimals);
	}

	/**
	 * A switch that is off at offValue and on otherwise, writing offValue or onValue back. Without
	 * a value type the switch shows Off and On.
	 */
	public final Property<Boolean> bindSwitch(Choices type, int offValue, int onValue) {
		if (type == null) {
			type = new AssistOption("", new ChoiceItem[] {
				new ChoiceItem("Off", offValue, 0),
				new ChoiceItem("On", onValue, 1)
			});
		}
		return createSwitchParam(type, offValue, onValue);
	}

	/** Choice over the labels under the given name, label i standing for the value i. */
	public final Property<Integer> bindChoice(String[] labels, String name) {
		return intParam(new AssistOption(name, ChoiceItem.fromLabels(labels)));
	}

	/** Unnamed choice over the labels, label i standing for the value i. */
	public final Property<Integer> bindOptions(String[] labels) {
		return bindChoice(labels, "");
	}

	/**
	 * Choice whose labels and values come from the supplied value type; the labels given here
	 * are used when the supplier gives none.
	 */
	public final Property<Integer> bindAssistedChoice(String[] labels, Supplier<? extends Choices> type) {
		Choices choices = type.get();
		if (choices == null) {
			choices = new AssistOption("", ChoiceItem.fromLabels(labels));
		}
		return intParam(choices);
	}

	/**
	 * Choice over fixed float values (e.g. ratios): the raw value is the position in the list and
	 * the control gives the float at that position.
	 */
	public final Property<Float> bindSteps(float[] values, String name) {
		ChoiceItem[] items = new ChoiceItem[values.length];
		for (int i = 0; i < values.length; i++) {
			float v = values[i];
			items[i] = new ChoiceItem(v == (int) v ? Integer.toString((int) v) : Float.toString(v), i, i);
		}
		return new StepBinding(this, new AssistOption(name, items), values);
	}

	public final Property<Integer> createChoice(String[] labels, String name) {
		return createChoice(labels, name, 0);
	}

	/**
	 * Choice over the labels, label i standing for the value i; the int is the label selected by
	 * default.
	 */
	public final Property<Integer> createChoice(String[] labels, String name, int defaultIndex) {
		AssistOption options = new AssistOption(name, ChoiceItem.fromLabels(labels));
		options.defaultValue = options.toNormalized(defaultIndex);
		return intParam(options);
	}

	/**
	 * Choice over the labels shown as a float position: label i stands for the value i. The
	 * default is used as the starting value while the console has not sent one yet.
	 */
	public final Property<Float> createChoice(String[] labels, String name, float defaultValue) {
		if (getValue() == null) {
			currentValue = Float.valueOf(defaultValue);
		}
		return floatParam(new AssistOption(name, ChoiceItem.fromLabels(labels)));
	}

	/** Unnamed choice over the labels whose value is the label's index. */
	public final Property<Integer> createRawChoice(String[] labels) {
		return createChoice(labels, "", 0);
	}

	/**
	 * The float is the default, given as the value of a label (0 for the first); it becomes the
	 * default position of the choice.
	 */
	public final Property<Integer> createOptionParam(String[] labels, String name, float defaultValue) {
		AssistOption options = new AssistOption(name, ChoiceItem.fromLabels(labels));
		options.defaultValue = options.toNormalized(defaultValue);
		return intParam(options);
	}

	/**
	 * Choice whose value type is asked from the listener on every read, so it follows the
	 * owner's mode; the labels are used while the listener has none.
	 */
	public final Property<Integer> choiceParamWithConverter(String[] labels, ChangeListener converter) {
		return new ConvertedChoice(this, converter, new AssistOption("", ChoiceItem.fromLabels(labels)));
	}

	/** Marks the band with a named extra; the value may be null when the name alone tells. */
	public final void putExtra(String key, Object value) {
		synchronized (extras) {
			extras.put(key, value);
		}
	}

	/** Reads the raw position as the float stored there; writing stores the nearest position. */
	static final class StepBinding extends AbstractBinding<Float, Object> {
		private final Choices type;
		private final float[] values;

		StepBinding(FloatParam source, Choices type, float[] values) {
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

		ConvertedChoice(FloatParam source, ChangeListener converter, Choices fallback) {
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
