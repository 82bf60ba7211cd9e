package lorviDex.effectpanel;

import lorviDex.app.Context;
import lorviDex.screens.ScreenFactory;
import lorviDex.widget2.LayoutItem;

/**
 * Screen factory whose subclasses make a panel for each slot index.
 */
public abstract class LayoutFactory extends ScreenFactory {

	public LayoutFactory(Context context) {
		super(context);
	}

	/** The panel for the slot with the given index. */
	public abstract LayoutItem createPanel(int index);

	@Override
	public LayoutItem createItem(int index) {
		return createPanel(index);
	}
}
