package lorviDex.linked;

import lorviDex.routing.BusRouteConfig;
import lorviDex.send2.ChannelParamGroup;

/**
 * The mixer controls of a linked channel; busRange is the bus whose sends the strip carries,
 * null when it has none.
 */
public class LinkedStrip extends ChannelParamGroup {

    /**
     * Null when the strip carries no sends, so callers must check it before use.
     */
    public BusRouteConfig busRange;
}
