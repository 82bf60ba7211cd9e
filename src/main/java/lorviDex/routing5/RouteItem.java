/*
 * A source cell for the routing table that listens to its own value property. A value of the form
 * 0x17xx names a channel by route index; that channel's trim is reset and its first binding is
 * moved to channelDefaults for this item's row.
 */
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
	ConsoleBase<?> console;

	public RouteItem(int index, String name) {
		super(index, name);
	}

	/**
	 * Converts the trim's normalized default through its Choices type and writes it with a null
	 * origin.
	 */
	static void resetLevel(Channel channel) {
		// The preamp's level is its trim.
		Property level = channel.preamp.trim;
		Choices choices = (Choices) level.getValueType();
		Float defaultLevel = choices.fromNormalized(choices.getDefault());
		level.setValue(defaultLevel, null);
	}

	@Override
	public final void dataChanged(Object data, Object source) {
		final int value = (Integer) data;
		// values of the form 0x17xx carry a channel id in the low byte
		if ((value & 0xFF00) != 0x1700)
			return;
		// Handles only the first channel with this route index; if that channel has no bindings,
		// the search stops.
		final int routeId = 0xFF & value;
		for (final Channel chn : console.channels) {
			if (chn.routeInfo.index == routeId) {
				final Binding[] bindings = chn.config.getBindings();
				if (bindings.length == 0)
					return;

				resetLevel(chn);

				final Pair<Integer, Integer> defaults = OutputRouting.channelDefaults(this.group.index);
				final Binding binding = bindings[0];
				final Property end = binding.getEnd();
				final Property start = binding.getStart();
				// Writes each side only when it differs, passing the incoming origin on.
				if ((int) end.getValue() != defaults.first)
					binding.getEnd().setValue(defaults.first, source);
				if ((int) start.getValue() != defaults.second)
					binding.getStart().setValue(defaults.second, source);
				break;
			}
		}
	}
}
