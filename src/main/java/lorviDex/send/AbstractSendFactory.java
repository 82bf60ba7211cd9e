package lorviDex.send;

import lorviDex.builder.NodeBuilder;
import lorviDex.data.AdapterFactory;
import lorviDex.routing.BusRouteConfig;
import lorviDex.send2.SendParam;

/**
 * Builds the sends of one bus route for the channel a node builder is building: one send node per
 * channel of the route, made by {@link #buildNode(int)}.
 */
public abstract class AbstractSendFactory<F extends NodeBuilder<?>> extends lorviDex.send2.AbstractSendFactory<F> {
	/** The bus route whose sends are built. */
	protected final BusRouteConfig route;
	/** The builder of the channel the sends belong to. */
	protected final F owner;
	/** Makes the send parameters. */
	protected final AdapterFactory properties;
	/** The send node being built. */
	protected SendParam node;

	public AbstractSendFactory(F owner, BusRouteConfig route) {
		super(owner, route);
		this.route = route;
		this.owner = owner;
		// This is the same factory the superclass holds, not a new one.
		this.properties = paramFactory;
	}

	/**
	 * Builds the send to the given channel of the route.
	 *
	 * @param channelNr the channel's index within the route
	 */
	public abstract SendParam buildNode(int channelNr);

	@Override
	public final SendParam getSend(int index) {
		// Every call builds a fresh node and records it as the current send. Being final,
		// subclasses vary only buildNode.
		currentSend = buildNode(index);
		return currentSend;
	}
}
