package lorviDex.panels2;

import lorviDex.channel5.Channel;
import lorviDex.observe.Property;

/**
 * Gives the name a channel button of a group list shows; the column is the button's place in the
 * list, so a provider can name the same channel differently per column.
 */
public interface NameProvider {

	/** The name to show for the channel at the column; the label follows its changes. */
	Property<String> nameFor(Channel channel, int column);
}
