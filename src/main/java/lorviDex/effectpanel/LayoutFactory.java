package lorviDex.effectpanel;

import lorviDex.app.Context;
import lorviDex.widget2.LayoutItem;

/**
 * Screen factory whose subclasses make a panel for each slot index.
 */
public abstract class LayoutFactory extends lorviDex.layout.LayoutFactory {

	public LayoutFactory(Context context) {
		super(context);
	}

	/** The panel for the slot with the given index. */
	public abstract LayoutItem createPanel(int index);

	@Override
	public LayoutItem createItem(int index) {
		// Every item the base factory asks for is the panel of that slot index.
		return createPanel(index);
	}
}
