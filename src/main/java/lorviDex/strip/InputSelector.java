package lorviDex.strip;

import lorviDex.binding7.Binding;
import lorviDex.binding7.RouteSlot;
import lorviDex.channel15.ChannelProcessor;
import lorviDex.channel6.InputRouting;
import lorviDex.condition.ValueCondition;
import lorviDex.data.DelegatingAdapter;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * The input section of a channel of a path-addressed console: its name under the channel's
 * config path, its source, and an optional return source that feeds the channel instead of the
 * source while all conditions added hold.
 */
public final class InputSelector extends InputRouting {
	/** The switch that picks the return input, or null. */
	public Property<Boolean> returnSwitch;
	/** The source of the return input, or null. */
	public Property<Integer> returnSource;
	private final List<ValueCondition> conditions = new ArrayList<>();

	/**
	 * @param channel the builder of the channel
	 * @param label the name the channel shows while its stored name is empty
	 */
	public InputSelector(ChannelProcessor channel, String label) {
		// The name is stored at "<channel path>/config/name" and is empty by default; the adapter
		// shows label while it stays empty.
		Property<String> stored = channel.mixer.metering.createString(channel.address.getPath() + "/config/name", "");
		channel.registry.onChanged(stored, channel.owner);
		setPropertyValue(new DelegatingAdapter<String>(stored, label));
		// The colour beside the name, as the other consoles' input sections have it (ColorLayer
		// reads and writes it for every channel).
		Property<Integer> color = channel.mixer.metering.createIntFrom(channel.address.getPath() + "/config/color", 0, channel.style::colorParam);
		// Registered so that colour changes reach the channel's owner.
		channel.registry.onChanged(color, channel.owner);
		setColor(color);
	}

	/** Adds a condition under which the return input feeds the channel. */
	public void addCondition(ValueCondition condition) {
		conditions.add(condition);
	}

	/** Whether the return input feeds the channel now: it exists and every condition holds. */
	public boolean isReturnActive() {
		// Without a return source the return is never active, whatever the conditions.
		if (returnSource == null) {
			return false;
		}
		// With no conditions added, a return source that is set is always active.
		for (ValueCondition condition : conditions) {
			if (!condition.isMet()) {
				return false;
			}
		}
		return true;
	}

	/** The route of the return source while the return input is active, else the source's. */
	@Override
	public Binding[] buildRoutes() {
		if (isReturnActive()) {
			// Only the return source is routed, with an empty label; the channel's own source
			// route is left out.
			return new Binding[]{new RouteSlot(returnSource, "")};
		}
		return super.buildRoutes();
	}
}
