package lorviDex.source;

import lorviDex.models.ModelChannelList;
import lorviDex.models.ModelFactory;
import lorviDex.models.ModelSourceBase;
import lorviDex.routing.BusRouteConfig;

/**
 * Source node for the secondary bus of a model layout. Nothing gives it steps of its own, so it
 * takes the plain form: the model source node the factory builds every other bus with.
 */
public final class SecondarySourceNode extends ModelSourceBase {

    public SecondarySourceNode(final ModelFactory ops, final BusRouteConfig channel, final ModelChannelList owner) {
        super(ops, channel, owner);
    }
}
