package lorviDex.layout8;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

/**
 * A widget that shows the given widgets placed by the given layout (e.g. a dock layout of a side
 * panel and a content column).
 */
public final class LayoutPanel extends BaseWidget {

	private final AbstractLayout layout;

	/** The layout must place the given widgets, which become the panel's children. */
	public LayoutPanel(Context context, AbstractLayout layout, Widget... children) {
		super(context);
		this.layout = layout;
		for (Widget child : children) {
			// Children are added in the given order.
			addChild(child);
		}
	}

	@Override
	public LayoutItem createLayout() {
		// The same layout instance is returned on every call.
		return layout;
	}
}
