package lorviDex.groups;

import lorviDex.channel5.Channel;
import lorviDex.observe.Property;
import lorviDex.panels2.NameProvider;

/**
 * Supplies the label shown on each channel button of a channel group list.
 */
public interface GroupListener extends NameProvider {

	/**
	 * Label of the button for the given channel; index is the button's position in the list.
	 */
	Property<String> createLabel(Channel strip, int index);

	/** A group list asks for its button names here; the label is the one {@link #createLabel} gives. */
	@Override
	default Property<String> nameFor(Channel channel, int column) {
		// The column passes through as the index, so an implementation only needs to supply
		// createLabel.
		return createLabel(channel, column);
	}
}
