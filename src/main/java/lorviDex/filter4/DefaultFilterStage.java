/*
 * A filter stage with fixed defaults: offset -8 for every slot, slope 3 for section id 0 and 2 for
 * every other id, no filter slots, and no tap or source, returning null for the tap even after
 * setTap has stored one.
 */
package lorviDex.filter4;

import lorviDex.choice.ChoiceOption;
import lorviDex.node.Node2;
import lorviDex.observe.Property;
import lorviDex.section.RangeProvider;
import lorviDex.section.SectionNode;

public class DefaultFilterStage extends FilterStage {

	public DefaultFilterStage(RangeProvider source) {
		super(source);
	}


	@Override
	public final ChoiceOption<Node2>[] getFilterSlots() {
		return new ChoiceOption[0];
	}

	@Override
	public float getDefaultOffset(int slotNr, int seId) {
		return -8;
	}

	@Override
	public int getDefaultSlope(SectionNode p,
			int seId) {
		return seId == 0 ? 3
				: 2;
	}

	@Override
	public Property<Integer> getTap() {
		return null;
	}

	@Override
	public Property<Integer> getSource() {
		return null;
	}
}
