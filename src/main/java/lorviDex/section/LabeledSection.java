package lorviDex.section;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

/**
 * Titled block: a heading label stacked above the content widget.
 */
public final class LabeledSection<T extends Widget> extends BaseWidget {
	/**
	 * Public and typed as T, so callers reach the wrapped widget without a cast.
	 */
	public final T content;
	private final TextLabel heading;

	public LabeledSection(Context context, T content, String title) {
		super(context);
		this.heading = new TextLabel(context, title);
		this.content = content;
		// The heading is added before the content, the same order the column lays them out in.
		addChild(heading);
		addChild(content);
	}

	@Override
	public final LayoutItem createLayout() {
		// Heading first, content below it, in one column.
		final LinearLayout column = new FlexLayout(0, Metrics.gap);
		column.addChild(heading);
		column.addChild(content);
		return column.getLayout();
	}
}
