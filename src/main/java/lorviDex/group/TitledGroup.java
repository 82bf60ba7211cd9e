package lorviDex.group;

import lorviDex.alignment.Alignment;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

/**
 * A column of controls under a title, e.g. "Pan Mode" above the pan toggle. Widgets added to the
 * group stand below the title in the order they were added; hidden ones take no room.
 */
public class TitledGroup extends BaseWidget {
	public final TextLabel caption;

	public TitledGroup(Context context, String title) {
		super(context);
		caption = new TextLabel(context, title, Alignment.LEFT);
		super.addChild(caption);
	}

	/** Changes the title. */
	public final void setTitle(String title) {
		caption.setText(title);
	}

	/**
	 * Title first, then the visible controls, each stretched to the width of the group.
	 */
	@Override
	public LayoutItem createLayout() {
		LinearLayout column = new FlexLayout(0, Metrics.gap);
		column.crossSizeMode = 1;
		for (Widget child : children) {
			if (child.isVisible()) {
				column.addChild(child);
			}
		}
		return column.getLayout();
	}
}
