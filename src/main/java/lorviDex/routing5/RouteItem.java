package lorviDex.routing5;

import lorviDex.binding7.Binding;
import lorviDex.binding7.Row;
import lorviDex.binding7.Track;
import lorviDex.channel5.Channel;
import lorviDex.choice.Choices;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.util.Pair;

public final class RouteItem extends Track implements DataListener {
	public Property<Integer> valueControl;
	Row<?> group;
	ConsoleBase<?> owner2;

	public RouteItem(int index, String name) {
		super(index, name);
	}

	static void resetLevel(Channel channel) {
		// The preamp's level is its trim.
		Property level = channel.preamp.trim;
		Choices ea = (Choices) level.getValueType();
		Float dv = ea.fromNormalized(ea.getDefault());
		level.setValue(dv, null);
	}

	@Override
	public final void dataChanged(Object p4, Object p5) {
		final int value = (Integer) p4;
		// values of the form 0x17xx carry a channel id in the low byte
		if ((value & 0xFF00) != 0x1700)
			return;
		// The low byte is matched against channel route ids; only the first matching channel is
		// updated.
		final int k2 = 0xFF & value;
		for (final Channel chn : owner2.channels) {
			if (chn.routeInfo.index == k2) {
				final Binding[] bs = chn.config.getBindings();
				// A channel with no bindings stops the search entirely.
				if (bs.length == 0)
					return;

				resetLevel(chn);

				final int val2 = this.group.index;
				final int val1 = this.index;
				final Pair<Integer, Integer> defaults = OutputRouting.channelDefaults(val2);
				final Binding b = bs[0];
				final Property end = b.getEnd();
				final Property start = b.getStart();
				// Writes happen only when a value differs, which avoids extra change
				// notifications.
				if ((int) end.getValue() != defaults.first)
					b.getEnd().setValue(defaults.first, p5);
				if ((int) start.getValue() != defaults.second)
					b.getStart().setValue(defaults.second, p5);
				break;
			}
		}
	}
}
