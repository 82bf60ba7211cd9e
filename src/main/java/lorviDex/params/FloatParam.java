package lorviDex.params;

import lorviDex.binding3.AbstractBinding;
import lorviDex.bindings.ParamFactory;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.convert.ConverterRegistry;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.observe.Property;

import java.util.function.Supplier;

/**
 * A raw float value under a path of a dispatcher (e.g. one band of an EQ model), from which
 * typed controls are made: each control reads and writes this value through its own scale, so
 * one raw value can serve as gain, frequency or tilt depending on the selected model.
 */
public class FloatParam extends ParamFactory {

	public FloatParam(Dispatcher dispatcher, String name, float value) {
		super(dispatcher, name, value);
	}

	/** A control that shows this value through the given scale. */
	public final Property<Float> toControl(Choices range) {
		return floatParam(range);
	}

	/**
	 * A control over this value from minValue to maxValue, on an exponential curve when
	 * exponential is set (frequencies, Q), otherwise linear in steps of step.
	 */
	public final Property<Float> toControl(String name, float minValue, float maxValue, float step,
			boolean exponential, String unit, int decimals, float defaultValue) {
		return createFloatParam(name, minValue, maxValue, defaultValue, exponential, unit, decimals, step, decimals);
	}

	/** A float control over this value through the given scale; the same as toControl(Choices). */
	public final Property<Float> bind(Choices range) {
		return floatParam(range);
	}

	/** A float control over this value through the given scale; the same as toControl(Choices). */
	public final Property<Float> bindFloat(Choices range) {
		return floatParam(range);
	}

	/** An index control over this value through the given value type. */
	public final Property<Integer> bindIndex(Choices type) {
		return intParam(type);
	}

	/** The same as the long toControl: a control from minValue to maxValue in steps of step. */
	public final Property<Float> bindRange(String name, float minValue, float maxValue, float step,
			boolean exponential, String unit, int decimals, float defaultValue) {
		return toControl(name, minValue, maxValue, step, exponential, unit, decimals, defaultValue);
	}

	/** A 0/1 switch under the given name. */
	public final Property<Boolean> bindToggle(String name) {
		return createOnOffParam(name);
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

	/** The same as bindChoice. */
	public final Property<Integer> bindNamedOptions(String[] labels, String name) {
		return bindChoice(labels, name);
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

	/** The same as bindAssistedChoice: the labels with the scale the supplier builds. */
	public final Property<Integer> bindOptionsWithScale(String[] labels, Supplier<? extends Choices> scale) {
		return bindAssistedChoice(labels, scale);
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
}
