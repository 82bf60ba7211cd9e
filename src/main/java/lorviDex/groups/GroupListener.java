package lorviDex.groups;

import lorviDex.channel5.Channel;
import lorviDex.observe.Property;

/**
 * Supplies the label shown on each channel button of a channel group list.
 */
public interface GroupListener {

	/**
	 * Label of the button for the given channel; index is the button's position in the list.
	 */
	Property<String> createLabel(Channel strip, int index);
}
