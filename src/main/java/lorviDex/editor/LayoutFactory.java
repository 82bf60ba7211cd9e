package lorviDex.editor;

import lorviDex.app.Context;
import lorviDex.widget2.LayoutItem;

/**
 * Slot node maker whose subclasses make an editor control for each slot index.
 */
public abstract class LayoutFactory extends lorviDex.layout.LayoutFactory {

	public LayoutFactory(Context context) {
		super(context);
	}

	/** The editor control for the slot with the given index. */
	public abstract LayoutItem createControl(int slot);

	@Override
	public LayoutItem createItem(int index) {
		// Every item the base factory asks for is the editor control of that slot index.
		return createControl(index);
	}
}
