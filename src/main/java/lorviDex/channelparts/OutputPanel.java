package lorviDex.channelparts;

import lorviDex.channel15.ChannelProcessor;
import lorviDex.channel6.GateEffect;
import lorviDex.routing11.RoutingTarget;
import lorviDex.observe.Property;

/**
 * The gate of a channel of a path-addressed console, under "&lt;channel path&gt;/gate": on switch,
 * mode, threshold, range, attack, hold and release, and its key filter under
 * "&lt;channel path&gt;/gate/filter" as the console's dynamics make theirs (routing11.RoutingTarget).
 * Each property is registered with the channel's binding id.
 */
public final class OutputPanel extends GateEffect {
	private final Property<Integer> mode;

	public OutputPanel(ChannelProcessor channel) {
		// Every gate path hangs off this prefix: channel path "ch/01" gives "ch/01/gate/thr".
		String prefix = channel.address.getPath() + "/gate";
		// Each property is registered with the channel's binding id before it is handed to the
		// gate.
		setEnabled(register(channel, channel.mixer.metering.createBoolean(prefix + "/on", false)));
		// The base has no setter for the mode, so it is kept here for getMode and listed by name.
		mode = register(channel, channel.mixer.metering.createIntWith(prefix + "/mode", 0, channel.style.getParam("gateMode")));
		addNamedProperty("mode", mode);
		setThreshold(register(channel, channel.mixer.metering.createFloat(prefix + "/thr", channel.style.threshold)));
		setRange(register(channel, channel.mixer.metering.createFloat(prefix + "/range", channel.style.gateRange)));
		setAttack(register(channel, channel.mixer.metering.createFloat(prefix + "/attack", channel.style.attack)));
		setHold(register(channel, channel.mixer.metering.createFloat(prefix + "/hold", channel.style.gateHold)));
		setRelease(register(channel, channel.mixer.metering.createFloat(prefix + "/release", channel.style.release)));
		// The key filter is built under the same prefix as the rest of the gate.
		setFilter(new RoutingTarget(channel, prefix).build());
	}

	/**
	 * Gives back the property it was handed, so registering can wrap each setter call inline.
	 */
	private static <T> Property<T> register(ChannelProcessor channel, Property<T> property) {
		channel.registry.onChanged(property, channel.owner);
		return property;
	}

	@Override
	public Property<Integer> getMode() {
		return mode;
	}
}
