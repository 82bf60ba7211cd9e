package lorviDex.custom;

import lorviDex.groups.ChannelGroup;
import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom channel group of a mix session: the channels put into it, in order, and the channel
 * group (type -2) that selections of it name.
 */
public final class CustomGroup {
    /** Type of the group in channel selections. */
    public static final int TYPE = -2;

    /**
     * Positions in this list are what a selection of the group points to.
     */
    public final List<CustomChannel> channels = new ArrayList<>();
    /**
     * The group carries TYPE, so selections of type -2 name it.
     */
    public final ChannelGroup group = new ChannelGroup(new BusRouteConfig("Custom", "", TYPE));
}
