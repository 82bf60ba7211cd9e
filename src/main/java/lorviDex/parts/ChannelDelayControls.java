package lorviDex.parts;

import lorviDex.builder.NodeBuilder;
import lorviDex.channel6.DelayControls;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;

/**
 * The delay of a channel of the path-addressed consoles, under "&lt;channel path&gt;/delay" (see
 * {@link BusChannelFactory#pathOf}): its on switch and its time in the given range.
 */
public final class ChannelDelayControls extends DelayControls {

	public ChannelDelayControls(NodeBuilder<?> channel, Choices range) {
		String prefix = BusChannelFactory.pathOf(channel) + "/delay";
		// Each property is registered with the channel's factory as soon as it is made. The switch
		// starts off.
		Property<Boolean> on = channel.context.metering.createBoolean(prefix + "/on", false);
		channel.factory.register(on);
		setEnabled(on);
		// The time keeps to the range passed in, not to a style range.
		Property<Float> time = channel.context.metering.createFloat(prefix + "/time", range);
		channel.factory.register(time);
		setTime(time);
	}
}
