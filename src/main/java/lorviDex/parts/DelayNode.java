package lorviDex.parts;

import lorviDex.channel17.ChannelModule;
import lorviDex.channel6.DelayControls;
import lorviDex.observe.Property;

/**
 * The delay of a channel under "&lt;channel path&gt;/delay": its on switch and its time, each
 * registered with the channel's binding id.
 */
public final class DelayNode extends DelayControls {

	public DelayNode(ChannelModule channel) {
		// The path comes from the parent's path. Both properties are tied to the channel flag
		// rather than registered.
		String prefix = channel.parent.getPath() + "/delay";
		Property<Boolean> on = channel.context.metering.createBoolean(prefix + "/on", false);
		channel.factory.onChanged(on, channel.channelFlag);
		setEnabled(on);
		// The time uses the style's delay range.
		Property<Float> time = channel.context.metering.createFloat(prefix + "/time", channel.style.delayRange);
		channel.factory.onChanged(time, channel.channelFlag);
		setTime(time);
	}
}
