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
		// Adds nothing; the builder goes straight to PairLinker.
		super(builder);
	}
}
