/*
 * Ties a channel base to a node builder: the console is the builder's context, and subclasses can
 * still reach the builder.
 */
package lorviDex.channel6;

import lorviDex.builder.NodeBuilder;
import lorviDex.mixer7.ConsoleBase;

public class FactoryChannel<FACTORY extends NodeBuilder<?>>
	extends ChannelBase<ConsoleBase<?>> {
	protected final FACTORY factory;

	public FactoryChannel(FACTORY factory) {
		super(factory.context);
		this.factory = factory;
	}
}
