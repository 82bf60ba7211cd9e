package lorviDex.routing17;

import lorviDex.routing.BusRouteConfig;

/**
 * The kinds of channel the routing builders make that are not buses of the device model, as fixed
 * route descriptors compared by identity.
 */
public final class ChannelKind {

    /** The FX sends; their strips are labelled "FxSnd 01" and on, as the send channels name them. */
    public static final BusRouteConfig SEND = new BusRouteConfig("FX Send", "FxSnd", 2);

    /**
     * Holds constants only. Code matches against SEND by reference, so a descriptor with equal
     * fields does not match.
     */
    private ChannelKind() {
    }
}
