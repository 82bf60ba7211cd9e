package lorviDex.fxlayout;

import lorviDex.app.Context;
import lorviDex.layout.LayoutFactory;
import lorviDex.widget2.LayoutItem;

/**
 * Slot node maker whose subclasses make the node of each effect slot from the slot's type index.
 */
public abstract class SlotLayout extends LayoutFactory {

	public SlotLayout(Context context) {
		super(context);
	}

	/** The node for the slot with the given index. */
	public abstract LayoutItem createSlot(int type);

	@Override
	public LayoutItem createItem(int index) {
		// The item index is passed on unchanged as the slot's type index.
		return createSlot(index);
	}
}
