package lorviDex.model;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.fxparams.RawParam;
import lorviDex.observe.Property;

/**
 * One raw parameter of a processing block whose meaning depends on the selected model (an EQ or
 * dynamics model). All models share the same raw parameters; each model builds the typed views it
 * needs over them through the methods here.
 */
public class RawBand extends RawParam {

	public RawBand(Dispatcher dispatcher, String name, float value) {
		super(dispatcher, name, value);
	}

	/** Float view over the given value type. */
	public final Property<Float> create(Choices type) {
		return floatParam(type);
	}

	/**
	 * Choice over the labels shown as a float position: label i stands for the value i. The
	 * default is used as the starting value while the console has not sent one yet.
	 */
	public final Property<Float> createChoice(String[] labels, String name, float defaultValue) {
		if (getValue() == null) {
			value2 = Float.valueOf(defaultValue);
		}
		ChoiceItem[] items = new ChoiceItem[labels.length];
		for (int i = 0; i < labels.length; i++) {
			items[i] = new ChoiceItem(labels[i], i, i);
		}
		return floatParam(new AssistOption(name, items));
	}

	/**
	 * Float control from minValue to maxValue in steps of step, on an exponential curve when
	 * exponential is set; the default is a 0..1 position. The same as toControl.
	 */
	public final Property<Float> createFloat(String name, float minValue, float maxValue, float step,
			boolean exponential, String unit, int decimals, float defaultValue) {
		return toControl(name, minValue, maxValue, step, exponential, unit, decimals, defaultValue);
	}

	/** Choice over the labels whose value is the label's index. */
	public final Property<Integer> createIndexChoice(String[] labels, String name) {
		return createChoice(labels, name, 0);
	}

	/** Unnamed choice over the labels whose value is the label's index. */
	public final Property<Integer> createRawChoice(String[] labels) {
		return createChoice(labels, "", 0);
	}

	/** A switch that is off at offValue and on at onValue. */
	public final Property<Boolean> createSwitch(Choices type, int offValue, int onValue) {
		return createSwitchParam(type, offValue, onValue);
	}

	/** A 0/1 switch under the given name. */
	public final Property<Boolean> createToggle(String name) {
		return createOnOffParam(name);
	}
}
