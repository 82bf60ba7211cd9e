package lorviDex.channel6;

import lorviDex.builder.NodeBuilder;
import lorviDex.observe.Property;

/**
 * Link section of a channel built by a node builder: the channel pair logic of
 * {@link PairLinker}, with the linked toggle supplied later as a binding once both sides of the
 * pair are known.
 */
public abstract class ChannelParameter extends PairLinker {

	public ChannelParameter(NodeBuilder<?> builder) {
		super(builder);
	}

	/**
	 * Shows the binding as this section's bypass toggle, stored under the linked key like any
	 * bypass set through {@link #setBypass(Property)}.
	 */
	protected final void attachBinding(Property<Boolean> binding) {
		setBypass(binding);
	}
}
