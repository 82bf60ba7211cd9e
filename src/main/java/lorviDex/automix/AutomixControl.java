/*
 * Exposes a channel's automix group mode and weight as two observable properties under the
 * channel's path plus "/automix/group" and "/automix/weight". Each property is registered with the
 * dispatcher under its own item code and bound as this item's level and gain. Text arriving for
 * the "/automix" path comes back through itemParsed, which writes it into those same properties.
 */
package lorviDex.automix;

import lorviDex.channel5.Channel;
import lorviDex.observe.Property;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.model2.FloatValue;
import lorviDex.parsing.ItemParseListener;
import lorviDex.parsing.ItemParser;
import lorviDex.dispatch2.Dispatcher;

public final class AutomixControl extends ChannelControl.ChannelControlItem implements ItemParseListener {

	Property<Integer> groupMode;
	Property<Float> weight;

	public AutomixControl(final Channel owner, Dispatcher factory, ConsoleBase mc) {
		super(owner);

		// The curve's range function returns its input unchanged.
		curve.range = f -> f;
		String path = owner.routeInfo.name;

		this.groupMode = mc.metering.createIntWith(path + "/automix/group", 0, mc.controls.getParam("ammMode"));
		factory.onChanged(this.groupMode, GROUP);
		this.setLevel(this.groupMode);

		this.weight = mc.metering.createFloatWith(path + "/automix/weight", 0.5f, mc.controls.getParam("aWeight"));
		factory.onChanged(this.weight, WEIGHT);
		this.setGain(this.weight);
		factory.register(new ItemParser(path + "/automix", this));
	}

	private final static int GROUP = 1, WEIGHT = 2;

	@Override public final void itemParsed(int item, String text) {
		if (item == GROUP) {
			// Only the first character is read, and letters other than O, X or Y leave the mode as
			// it was; empty text throws StringIndexOutOfBoundsException.
			switch (text.charAt(0)) {
			case 'O': this.groupMode.setValue(Integer.valueOf(0), null); break;
			case 'X': this.groupMode.setValue(Integer.valueOf(1), null); break;
			case 'Y': this.groupMode.setValue(Integer.valueOf(2), null); break;
			}
		} else if (item == WEIGHT) {
			// The text is read as a physical value and converted by the property's value type
			// before it is stored; text that is not a number throws NumberFormatException.
			this.weight.setValue(Float.valueOf(this.weight.getValueType().fromPhysical(Float.parseFloat(text))), null);
		}
	}

	@Override public final FloatValue getCurve() {
		return this.curve;
	}
}
