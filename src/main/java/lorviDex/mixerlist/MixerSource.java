/*
 * Supplies a mix's mixer items, channel controls, parameter lists and level.
 */
package lorviDex.mixerlist;

import lorviDex.datamodel.GroupBlock;
import lorviDex.datamodel.ParentNode;
import lorviDex.observe.Property;
import lorviDex.settings4.BaseSetting;
import lorviDex.settings4.ItemList;

import java.util.List;

public interface MixerSource extends ParentNode {
	/** Mixer items. */
	MixerItem[] getMixers();

	/**
	 * Gathers the items into one group block keyed "mixers" and adds that block as a single child;
	 * each call adds another block.
	 */
	default void setMixers(MixerItem[] value) {
		GroupBlock node = new GroupBlock();
		node.getProperty().key = "mixers";

		for (MixerItem item : value) {
			node.addChild(item, false);
		}
		addChild(node, false);
	}

	List<ChannelControl> getChannels();

	List<ItemList<BaseSetting<?>>> getParams();

	Property<Integer> getLevel();

}
