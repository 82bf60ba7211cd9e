/*
 * A text label paired with an icon tinted in the text color. By default the icon is a square at
 * the left edge and the text fills the rest of the row. After setIconOnly, the icon is centred and
 * the text sits in a strip at its far edge. layout fills glyphBounds first, then calls the
 * superclass layout, which ends in the overriding rebuildLayout; that method schedules the text
 * layout inside glyphBounds rather than the widget bounds.
 */
package lorviDex.label2;

import lorviDex.app.Context;
import lorviDex.geom.FloatBox;
import lorviDex.icons.IconView;
import lorviDex.all.GroupBatch;
import lorviDex.task.DeferredAction;
import lorviDex.ui3.Metrics;
import lorviDex.alignment.Alignment;

public final class IconLabel extends TextLabel {
	private static final int ICON_ONLY = 1;
	public float iconGap;
	public final IconView icon;
	private final FloatBox glyphBounds = new FloatBox();
	private int mode = 0;

	public IconLabel(Context context, String text, String icon, @Align int align) {
		super(context, text, Alignment.CENTER, align);
		this.icon = new IconView(context, icon);
		this.icon.setTint(textColor);
	}

	public final void setIconOnly() {
		// renderMode 1 also stops the layout task from centring the text on the label height, so
		// the text stays at the strip's y.
		renderMode = mode = ICON_ONLY;
	}

	@Override
	public final void setTextColor(float colorHex) {
		super.setTextColor(colorHex);
		icon.setTint(colorHex);
	}

	@Override
	protected final void rebuildLayout(String text) {
		if (width < 1) return;
		int align = 0;

		// Alignment to libGDX align bits: center, left, right
		switch (alignment) {
		case 0:
			align = 1;
			break;
		case 1:
			align = 8;
			break;
		case 2:
			align = 16;
			break;
		default:
			break;
		}

		// Uses glyphBounds, so the text avoids the icon's area.
		new DeferredAction(new LayoutTask(this.text, align, renderMode,
				glyphBounds.x, glyphBounds.y, glyphBounds.width,
				glyphBounds.height)).schedule();
	}

	@Override
	public final void layout() {
		final float pad = Metrics.padding;

		if (mode == 0) {
			// The icon is as tall as the label minus padding at top and bottom, e.g. height 48
			// with padding 8 gives 32.
			final float s = height - pad * 2f;
			icon.setBounds(x + iconGap, y + pad, s, s);

			glyphBounds.x = x + iconGap + s;
			glyphBounds.y = y;
			glyphBounds.height = height;
			glyphBounds.width = width - s - iconGap;
		} else if (mode == ICON_ONLY) {
			// The strip is half the label height, capped at one row height. The icon gets the
			// rest, capped at its preferred height.
			final float yGap = Math.min(height * 0.5f, Metrics.rowHeight), s = Math
					.min(height - yGap, icon.getPreferredSize().height);

			icon.setBounds(x + width * 0.5f - s * 0.5f,
                    y + (height - yGap) * 0.5f - s * 0.5f, s, s);

			final FloatBox iconBox = icon.getBounds();
			glyphBounds.x = x;
			glyphBounds.y = iconBox.y + iconBox.height;
			glyphBounds.height = yGap;
			glyphBounds.width = width;
		}

		// Must come after glyphBounds is filled, because the overriding rebuildLayout reads it.
		super.layout();
	}

	@Override
	public final void draw(GroupBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		icon.draw(batch, parentAlpha);
	}
}
