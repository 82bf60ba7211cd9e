package lorviDex.slots;

import lorviDex.app.Context;
import lorviDex.layout.LayoutFactory;
import lorviDex.widget2.LayoutItem;

/**
 * Slot node maker whose subclasses make the view of each slot by the slot's id; the context is
 * also kept under the name these subclasses use.
 */
public abstract class SlotProvider extends LayoutFactory {
	/** The context the slot views are made in (the same as {@link #context}). */
	protected final Context game;

	public SlotProvider(Context context) {
		super(context);
		this.game = context;
	}

	/** The view for the slot with the given id. */
	public abstract LayoutItem createSlot(int id);

	@Override
	public LayoutItem createItem(int id) {
		return createSlot(id);
	}
}
