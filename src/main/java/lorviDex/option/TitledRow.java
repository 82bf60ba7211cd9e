/*
 * Row with a left-aligned caption and an On toggle docked to its right, laid out by a DockLayout
 * that is built and measured again on each layout call.
 */
package lorviDex.option;

import lorviDex.annotations.Validates;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.widget2.LayoutItem;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;

public final class TitledRow extends BaseWidget {
	public final TextLabel caption;
	public final BindableButton toggle;

	public TitledRow(Context context, @Validates String title) {
		super(context);
		caption = new TextLabel(context, title, Alignment.LEFT);
		// Fixed caption width of 150 scaled by density, so the toggle lands in the same place on
		// every such row.
		caption.setWidth(150.0f * Metrics.density);
		addChild(caption);
		toggle = new BindableButton(context, "On");
		addChild(toggle);
	}

	@Override
	public final void layout() {
		createLayout().place(x, y, width, height);
	}

	@Override
	public final LayoutItem createLayout() {
		DockLayout dock = new DockLayout(Metrics.gap);
		dock.centerChild = caption;
		dock.setRightChild(toggle);
		dock.measureHeight();
		dock.measureWidth();
		return dock.getLayout();
	}
}
