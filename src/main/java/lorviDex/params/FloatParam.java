package lorviDex.params;

import lorviDex.bindings.ParamFactory;
import lorviDex.choice.Choices;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.observe.Property;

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
}
