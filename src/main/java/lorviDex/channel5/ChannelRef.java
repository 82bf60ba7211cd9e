/*
 * Turns a property into a reference to the node that is its source.
 */
package lorviDex.channel5;

import lorviDex.datamodel.Node2;
import lorviDex.observe.Property;

/**
 * Reference to the attached node behind a property.
 */
public final class ChannelRef {
	public final Node2 channel;

	public ChannelRef(Node2 channel) {
		this.channel = channel;
	}

	public static ChannelRef fromObservable(Property<?> observable) {
		if (observable == null) {
			return null;
		}
		Node2 channel = (Node2) observable.getSource();
		if (channel == null) {
			return null;
		}
		// A node whose root has no parent is not attached, so it yields no reference.
		if (channel.getRoot().getParent() == null) {
			return null;
		}

		return new ChannelRef(channel);
	}
}
