package lorviDex.routing;

import lorviDex.mixer14.ChannelLayout;

/**
 * Addresses of one output position of a mixer in the console object it is bound to: its fixed
 * addresses, its entries, and the paths of per-channel names, colours, routes and links.
 */
public abstract class OutputMap extends RouteMap {

	/** The layout whose buses the tables are laid out over. */
	protected final ChannelLayout layout;

	/** The number of the position (e.g. of the FX mixer) within its kind. */
	protected final int position;

	protected OutputMap(int position, ChannelLayout layout) {
		this.position = position;
		// The position is fixed for the map's life, unlike the offset fields of the input and port
		// maps.
		this.layout = layout;
	}

	public final int getPosition() {
		return position;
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

	/** Path of the parameter at the given address of the bound object; no address (-1) gives null. */
	protected String toPath(int address) {
		// Any negative address gives null, not only -1, and child is not asked for it.
		return address < 0 ? null : child(address);
	}

	/** As a channel source: the flags address, the channel and entry addresses and the name paths. */
	@Override
	public int tertiaryBase() {
		// This overrides RouteMap's -1 so that the flags address serves as the tertiary base. The
		// bank offset and the label lookups stay unset.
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
