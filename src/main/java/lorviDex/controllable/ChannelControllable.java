package lorviDex.controllable;

import lorviDex.channel17.ChannelModule;
import lorviDex.channel6.GateEffect;
import lorviDex.control.Controllable;
import lorviDex.observe.Property;

/**
 * The gate of a channel under "&lt;channel path&gt;/gate": on switch, mode, threshold, range,
 * attack, hold and release, each registered with the channel's binding id; the channel shows it
 * as its gate meter section, switched by its mode.
 */
public final class ChannelControllable extends GateEffect implements Controllable {
	private final Property<Integer> mode;

	public ChannelControllable(ChannelModule channel) {
		// Its gain reduction meter, which the console's meters fill (meters4.MeterClient).
		super(new lorviDex.model2.FloatValue());
		// For a parent path P the keys are P/gate/on, P/gate/mode and so on.
		String prefix = channel.parent.getPath() + "/gate";
		// Every gate parameter goes through register, so a change to any of them is reported to
		// the channel's factory with channelFlag.
		setEnabled(register(channel, channel.context.metering.createBoolean(prefix + "/on", false)));
		mode = register(channel, channel.context.metering.createIntWith(prefix + "/mode", 0, channel.style.getParam("gateMode")));
		// Shown here directly, as Controllable.setMode would; getMode returns this same object.
		addNamedProperty("mode", mode);
		setThreshold(register(channel, channel.context.metering.createFloat(prefix + "/thr", channel.style.threshold)));
		setRange(register(channel, channel.context.metering.createFloat(prefix + "/range", channel.style.gateRange)));
		setAttack(register(channel, channel.context.metering.createFloat(prefix + "/attack", channel.style.attack)));
		setHold(register(channel, channel.context.metering.createFloat(prefix + "/hold", channel.style.gateHold)));
		setRelease(register(channel, channel.context.metering.createFloat(prefix + "/release", channel.style.release)));
	}

	private static <T> Property<T> register(ChannelModule channel, Property<T> property) {
		// Returns the property unchanged so registration can wrap each create call.
		channel.factory.onChanged(property, channel.channelFlag);
		return property;
	}

	@Override
	public Property<Integer> getMode() {
		// Never null once constructed.
		return mode;
	}
}
