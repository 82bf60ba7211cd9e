package lorviDex.strips;

import lorviDex.bus.BusDevice;
import lorviDex.channel6.DelayControls;
import lorviDex.choice.Choices;
import lorviDex.modules.ModuleBase;
import lorviDex.observe.Property;
import lorviDex.wrap.OwnerContext;

/**
 * The delay of a bus device's channel: its on switch and time, under the channel's "delay/on" and
 * "delay/time" parameters, the time over the range the channel builder gives.
 */
public class DelayControlsBuilder extends DelayControls {

	public DelayControlsBuilder(ModuleBase<BusDevice, OwnerContext> builder, Choices range) {
		// The delay is off until the console reports otherwise.
		setEnabled(register(builder, builder.context.metering.createBoolean(builder.owner.paramKey("delay/on"), false)));
		// The time's range is the one passed in.
		setTime(register(builder, builder.context.metering.createFloat(builder.owner.paramKey("delay/time"), range)));
	}

	/**
	 * Returns the property it registered, so creation and registration fit in one argument.
	 */
	private static <T> Property<T> register(ModuleBase<BusDevice, OwnerContext> builder, Property<T> property) {
		builder.factory.register(property);
		return property;
	}
}
