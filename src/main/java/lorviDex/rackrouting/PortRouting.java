/*
 * Port map whose base is 32768 plus the offset, with the mode address shifted further by the
 * layout's port offset; the layout and resourceBase go to PortMap.
 */
package lorviDex.rackrouting;

import lorviDex.mixer14.ChannelLayout;

public final class PortRouting extends lorviDex.routing.PortMap
{
	public PortRouting(ChannelLayout layout, int resourceBase)
	{
		super(layout, resourceBase);
	}

	@Override
	public final int modeAddress()
	{
		return 32768 + layout.portOffset() + offset;
	}

	@Override
	public final int baseAddress()
	{
		return 32768 + offset;
	}
}
