package lorviDex.parts;

import lorviDex.channel17.ChannelModule;
import lorviDex.channel6.PairLinker;
import lorviDex.format.Formatter2;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * The stereo link switch a pair of channels (or buses) shares, at "/config/chlink/&lt;pair&gt;"
 * ("/config/buslink/..." for buses, the first of which starts unlinked); made for the first
 * channel of each pair. A change of the link is applied to the sends feeding the pair.
 */
public final class ChannelOptions extends PairLinker {

	public ChannelOptions(ChannelModule channel) {
		super(channel);
		String path = "/config/";
		boolean off = false;
		// Type 4 takes the bus link path. Bus index 0 gets true as the switch's initial value, and
		// every other channel gets false.
		if (channel.spec.type == 4) {
			path += "buslink/";
			off = channel.index == 0;
		} else {
			path += "chlink/";
		}
		// Both channels of a pair map to one link: channels 2 and 3 give pair 2.
		Property<Boolean> link = channel.context.metering.createBoolean(path + Formatter2.pageRange(channel.index / 2 + 1, 0, 2), off);
		// This is registered through onRemoved, unlike the onChanged registrations of the other
		// channel parts.
		channel.factory.onRemoved(link);
		setBypass(link);
		// Every change, whatever its origin, is applied to the track with the new value.
		link.addListener((DataListener<Boolean>) (value, origin) -> applyFlag(track, value.booleanValue(), null));
	}
}
