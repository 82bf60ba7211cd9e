package lorviDex.panel;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * A panel without content, holding the place of a panel that is swapped in later (for example the
 * actions of a controller before one is chosen).
 */
public final class EmptyPanel extends BaseWidget {

	public EmptyPanel(Context context) {
		// Adds no children and overrides nothing; everything comes from BaseWidget.
		super(context);
	}
}
