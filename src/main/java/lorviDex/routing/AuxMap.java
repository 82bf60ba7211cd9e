package lorviDex.routing;

import lorviDex.mixer14.ChannelLayout;

import java.util.Map;
import java.util.Objects;

/**
 * Addresses of one position (one mix) of a mix matrix in the console object it is bound to: its
 * fixed addresses, its entries, and per-channel tables of names, colours, routes and links. The
 * offset is the position's distance from the first position and is added to every address; in the
 * per-channel tables each channel takes one block of {@link #strideFor} entries, one per position.
 */
public abstract class AuxMap extends RouteMap {

	/** The layout whose buses the tables are laid out over. */
	protected final ChannelLayout layout;

	/** The bus the position belongs to. */
	protected final BusRouteConfig group;

	/** The position's offset, added to every address. */
	public int offset;

	/** A map for the first position; a subclass sets the offset of its position. */
	protected AuxMap(ChannelLayout layout, BusRouteConfig group) {
		// The offset starts at 0, so a subclass must set it for any position other than the first.
		this.layout = layout;
		this.group = group;
	}

	public abstract int baseAddress();

	public abstract int modeAddress();

	public abstract int flagsAddress();

	public abstract int typeAddress(int index);

	public abstract int channelAddress(int channel);

	public abstract int entryAddress(int entry);

	public abstract String namePath(int index);

	public abstract String colourPath(int index);

	public abstract String routePath(int index);

	public abstract String linkPath(int index);

	/** Number of table entries each channel of the given bus takes. */
	public abstract int strideFor(BusRouteConfig bus);

	/**
	 * Address of a channel (an index into the layout's channel list) in a table whose areas are
	 * keyed by bus type; the null key is the fallback area for buses with no key of their own.
	 * Within an area the channels of every bus sharing it follow one another in layout order, each
	 * taking {@link #strideFor} entries; the position's offset is added last.
	 *
	 * @return the address, or -1 when the channel is in no bus or its area is not in the table
	 */
	public int resolve(int index, Map<Integer, Integer> bases) {
		// The owner is the first bus in layout order that holds the index; if buses overlap, the
		// earlier one owns the channel.
		BusRouteConfig own = null;
		for (BusRouteConfig bus : layout.getBuses()) {
			if (bus.contains(index)) {
				own = bus;
				break;
			}
		}
		if (own == null) {
			return -1;
		}
		// A bus whose type has no key of its own falls into the null area, which only counts when
		// bases has a null key.
		Integer key = areaOf(own, bases);
		Integer base = bases.get(key);
		if (base == null) {
			return -1;
		}
		// Only the earlier buses of the same area are summed; later buses never shift this
		// channel.
		int before = 0;
		for (BusRouteConfig bus : layout.getBuses()) {
			if (bus == own) {
				break;
			}
			if (Objects.equals(areaOf(bus, bases), key)) {
				before += bus.count * strideFor(bus);
			}
		}
		// E.g. base 100, two earlier 8-channel buses of stride 2 in the area, index 5 in a bus at
		// offset 3 with stride 2, and position offset 1 give 100 + 32 + 4 + 1 = 137.
		return base + before + (index - own.offset) * strideFor(own) + offset;
	}

	private static Integer areaOf(BusRouteConfig bus, Map<Integer, Integer> bases) {
		// This uses containsKey, so a type mapped to null still counts as its own area, and the
		// get above then gives -1.
		return bases.containsKey(bus.type) ? Integer.valueOf(bus.type) : null;
	}

	/** Path of the parameter at the given address of the bound object; no address (-1) gives null. */
	protected String toPath(int address) {
		// Any negative address gives null, not only -1, and child is not asked for it.
		return address < 0 ? null : child(address);
	}

	/** As a channel source: the flags address, the channel and entry addresses and the name paths. */
	@Override
	public int tertiaryBase() {
		return flagsAddress();
	}

	@Override
	public int channelOffset(int channel) {
		return channelAddress(channel);
	}

	@Override
	public int stepOffset(int step) {
		return entryAddress(step);
	}

	@Override
	public String nameAt(int channel) {
		return namePath(channel);
	}
}
