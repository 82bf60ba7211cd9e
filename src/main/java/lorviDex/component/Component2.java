package lorviDex.component;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.widget2.LayoutItem;

/**
 * A self-contained panel of child widgets, such as a settings row or an editor node. Subclasses
 * add their children in the constructor and arrange them in {@link #createContentLayout()}.
 */
public class Component2 extends BaseWidget {
	public Component2(Context context) {
		super(context);
	}

	/** The arrangement of the children; by default the visible children stand in one column. */
	public LayoutItem createContentLayout() {
		// Calls the base layout, not createLayout. createLayout leads back here, so calling it
		// would recurse without end.
		return super.createLayout();
	}

	@Override
	public LayoutItem createLayout() {
		// Layout goes through this hook, so subclasses override createContentLayout instead.
		return createContentLayout();
	}
}
