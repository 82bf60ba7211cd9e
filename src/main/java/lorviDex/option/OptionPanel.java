/*
 * Places the title label over the whole panel after the scroll layout has run, and draws it after
 * the scrolled content so that it stays on top.
 */
package lorviDex.option;

import lorviDex.app.Context;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.all.GroupBatch;
import lorviDex.scroll.ScrollPanel;
import lorviDex.ui3.Metrics;

/** Scroll panel that also draws a {@link TextLabel} over its area. */
public final class OptionPanel extends ScrollPanel {
	private final TextLabel bar;

	public OptionPanel(Context context, String titleBar) {
		super(context);
		bar = new TextLabel(context, titleBar, Alignment.LEFT, 1);
		offset.y = Metrics.topOffset;
	}

	@Override
	public final void layout() {
		super.layout();
		// Aligns the viewport's top with the panel's top; the viewport's height is its base height
		// scaled by screen density.
		viewport.y = y + height - viewport.baseHeight * Metrics.density;
		bar.setBounds(viewport.x, y, width, height);
	}

	@Override
	public final void draw(GroupBatch batch, float opacity) {
		// An invisible panel draws neither its content nor its title.
		if (!visible) return;
		super.draw(batch, opacity);
		bar.draw(batch, opacity);
	}
}
