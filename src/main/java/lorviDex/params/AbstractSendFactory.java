package lorviDex.params;

import lorviDex.builder.NodeBuilder;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.routing.BusRouteConfig;
import lorviDex.send2.SendParam;

/**
 * Builds the sends of a channel to the buses of one bus route: {@link #createSend(int)} makes the
 * send to the route's bus at a local index, its parameters made and registered like the other
 * controls of the channel the builder is building.
 */
public abstract class AbstractSendFactory<F extends NodeBuilder<?>> extends TypedFactoryChannel<SendParam, F> {
	/** The bus route whose sends are built. */
	protected final BusRouteConfig busRoute;

	public AbstractSendFactory(F factory, BusRouteConfig busRoute) {
		super(factory);
		// The route is fixed for the factory's life. createSend indexes within it, with 0 as its
		// first bus.
		this.busRoute = busRoute;
	}

	/** The send to the bus at the local index of the route, 0 for its first bus. */
	public abstract SendParam createSend(int busIndex);
}
