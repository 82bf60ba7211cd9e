package lorviDex.decor;

import lorviDex.all.GroupBatch;
import lorviDex.colors.RgbaColor;
import lorviDex.css.Stylesheet.Declaration;
import lorviDex.widgets.Widget;

/**
 * A styled background that can also show a level: the part of the box from the left edge up to
 * the level, in percent of the width, is filled with the style's "color" over the background
 * (e.g. the elapsed part of a timer). Level 0 shows the plain background.
 */
public class Backdrop extends StyledBackground {
	/** The filled part in percent, 0 to 100. */
	public int level;
	/** Packed colour of the filled part, drawn only while the style gives it. */
	protected float fill;
	protected boolean hasFill;

	public void setLevel(int level) {
		this.level = Math.max(0, Math.min(100, level));
	}

	@Override
	public void applyStyle(Declaration style) {
		super.applyStyle(style);
		RgbaColor color = style == null ? null : style.getColor("color");
		hasFill = color != null;
		fill = hasFill ? color.toFloatBits() : 0f;
	}

	@Override
	public void draw(GroupBatch batch) {
		super.draw(batch);
		if (level > 0 && hasFill) {
			batch.setPackedColor(fill);
			batch.draw(Widget.shapes, x, y, width * level / 100f, height);
		}
	}
}
