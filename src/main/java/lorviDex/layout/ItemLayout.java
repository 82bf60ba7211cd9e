package lorviDex.layout;

import lorviDex.app.Context;
import lorviDex.widget2.LayoutItem;

/**
 * A {@link Router} whose subclasses must make every slot's item themselves; the context is also
 * kept under the name these subclasses use.
 */
public abstract class ItemLayout extends Router {

	public ItemLayout(Context context) {
		super(context);
	}

	/** The item for the slot with the given id. */
	@Override
	public abstract LayoutItem createItem(int id);
}
