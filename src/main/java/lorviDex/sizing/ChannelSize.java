package lorviDex.sizing;

import lorviDex.components.NamedComponent;
import lorviDex.host.ProcessorHost;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing.BusRouteConfig;

/**
 * Channel size information that is used to convert a
 * route and slot into a port offset.
 */
public class ChannelSize extends NamedComponent {
	protected final int slot;
	protected final BusRouteConfig route;
	protected final ChannelLayout owner;

	// Offset added to every computed port address
	protected int baseOffset = 4096;

	/**
	 * Create a port-mapping for a route slot.
	 *
	 * @param owner {@link ChannelLayout} that provides the channel counts
	 * @param host {@link ProcessorHost}
	 * @param route {@link BusRouteConfig} target for mapping
	 * @param slot the relative slot for the input/output port
	 */
	public ChannelSize(ChannelLayout owner, ProcessorHost host, BusRouteConfig route, int slot) {
		super(host);
		this.owner = owner;
		this.route = route;
		this.slot = slot;
	}

	/**
	 * The key of the channel's entry below its manager's path (as tap.ControlBuilder names the
	 * channel's name parameter): the channel's offset address, {@link #baseAddress()}.
	 */
	@Override
	public String getName() {
		return String.valueOf(baseAddress());
	}

	/** The channel's offset address, as {@link #baseAddress()}. */
	public final int getOffset() {
		return baseAddress();
	}

	/**
	 * The first binding offset for this channel.
	 * 
	 * @return the offset in port sections
	 */
	public final int baseAddress() {
		int offset = slot;
		// Send routes take their offset from the layout's indexer rather than from the slot.
		if (route.type == 6) {
			// Stereo monitors sit after the parent's channels and take two ports per slot. For
			// example, a parent count of 16 and slot 3 give 16 + 6 = 22.
			offset = owner.getIndexer().offsetOf(route, slot);
		} else if (route == owner.stereoMonitors) {
			offset = route.parent.count + (slot << 1);
		}

		// Every address is shifted by baseOffset. With the default of 4096, the example above
		// gives 4118.
		return (baseOffset + offset);
	}

	/**
	 * The end binding offset for this channel.
	 * 
	 * @return the offset in port sections
	 */
	public int endOffset() {
		// The size comes from the layout count for the route type. Stereo output and FX routes
		// halve it because each pair is one channel; for example, 16 outputs give 8. An unknown
		// type throws instead of returning an address.
		int size;
		if(route.type == 0 || route.type == 1) {
			size = owner.getInputCount();
		} else if(route.type == 2 || route.type == 3) {
			size = owner.getMonitorCount();
		} else if (route.type == 8 || route.type == -1) {
			size = route.count;
		} else if (route.type == 4 || route.type == 5) {
			size = owner.getOutputCount();
			if (route.stereo)
				size /= 2;
		} else if (route.type == 7) {
			size = owner.getFxCount();
			if (route.stereo)
				size /= 2;
		} else if (route.type == 6) {
			size = owner.getSendCount();
		} else {
			throw new RuntimeException("Not implemented: " + route);
		}

		return (baseAddress() + size);
	}
}
