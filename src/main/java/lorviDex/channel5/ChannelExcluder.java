package lorviDex.channel5;

import lorviDex.datamodel.NodeProperty;

/**
 * Returns true for items that should be left out.
 */
public interface ChannelExcluder {
	/**
	 * Returns true to leave an item out, the opposite sense of ChannelFilter.
	 */
	boolean excludeItem(String name, NodeProperty value);
}
