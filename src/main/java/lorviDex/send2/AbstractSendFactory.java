/*
 * Base for send builders that hold a bus routing, fixed at construction, and a current send;
 * subclasses supply getSend, which returns the send for an index.
 */
package lorviDex.send2;

import lorviDex.builder.NodeBuilder;
import lorviDex.channel6.FactoryChannel;
import lorviDex.routing.BusRouteConfig;

public abstract class AbstractSendFactory<FACTORY extends NodeBuilder<?>> extends FactoryChannel<FACTORY> {
    protected final BusRouteConfig routing;
    protected SendParam currentSend;

    public AbstractSendFactory(final FACTORY factory, final BusRouteConfig routing) {
        super(factory);
        this.routing = routing;
    }

    public abstract SendParam getSend(final int index);
}
