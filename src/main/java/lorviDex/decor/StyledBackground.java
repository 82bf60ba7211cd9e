package lorviDex.decor;

import lorviDex.all.GroupBatch;
import lorviDex.colors.RgbaColor;
import lorviDex.css.Stylesheet.Declaration;
import lorviDex.widgets.Widget;

/**
 * The background of a widget drawn by the widget itself, not a widget of its own: it fills its
 * bounds with the "background-color" of the applied style and frames them with its
 * "border-color" and "border-width". The owner sets the bounds in its layout and draws it first.
 */
public class StyledBackground {
	public float x, y, width, height;
	/** Packed colours, drawn only while the style gives them. */
	protected float background;
	protected float border;
	protected boolean hasBackground;
	protected boolean hasBorder;
	protected float borderWidth;

	public void setBounds(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** Takes the colours and the border width of the declaration; a missing colour draws nothing. */
	public void applyStyle(Declaration style) {
		RgbaColor back = style == null ? null : style.getColor("background-color");
		RgbaColor frame = style == null ? null : style.getColor("border-color");
		hasBackground = back != null;
		hasBorder = frame != null;
		background = hasBackground ? back.toFloatBits() : 0f;
		border = hasBorder ? frame.toFloatBits() : 0f;
		borderWidth = style == null ? 0f : style.borderWidth;
	}

	public void draw(GroupBatch batch) {
		if (hasBackground) {
			batch.setPackedColor(background);
			batch.draw(Widget.shapes, x, y, width, height);
		}
		if (hasBorder && borderWidth > 0f) {
			batch.setPackedColor(border);
			Widget.drawBorder(batch, x, y, width, height, borderWidth);
		}
	}
}
