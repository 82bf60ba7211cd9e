package lorviDex.slots;

import lorviDex.app.Context;
import lorviDex.layout.LayoutFactory;
import lorviDex.widget2.LayoutItem;

/**
 * Slot node maker whose subclasses make the view of each slot by the slot's id.
 */
public abstract class SlotProvider extends LayoutFactory {

	public SlotProvider(Context context) {
		super(context);
	}

	/** The view for the slot with the given id. */
	public abstract LayoutItem createSlot(int id);

	@Override
	public LayoutItem createItem(int id) {
		return createSlot(id);
	}
}
