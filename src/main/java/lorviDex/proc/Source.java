package lorviDex.proc;

import lorviDex.channel6.Params;
import lorviDex.core.Processor;
import lorviDex.observe.Property;

/**
 * The source section of a channel of the channel-context consoles: the channel name, the input it
 * takes its signal from and, on consoles that have it, the bus and group routing.
 */
public final class Source extends Processor {

	public final void setName(Property<String> name) {
		addTypedProperty(Params.NameParams.nameKey, name).label = "Name";
	}

	/** The selected input. */
	public final void setInput(Property<Integer> input) {
		addTypedProperty(Params.NameParams.source, input).label = "Source";
	}

	/**
	 * The routing of the channel: the bus it is routed to and the group of that bus.
	 */
	public final void setRouting(Property<Integer> bus, Property<Integer> group) {
		addNamedProperty("bus", bus).label = "Bus";
		addTypedProperty(Params.NameParams.group, group).label = "Group";
	}
}
