package lorviDex.icons;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.geom.FloatBox;
import lorviDex.labels.LabelWidget;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;

/**
 * An icon of the theme drawn in the widget's bounds. As with the other icon boxes of the program
 * (see {@link lorviDex.controls.ImageLabel#setIcon}), an icon is the style class of that name, e.g.
 * "gear" or "lock"; a tint set by the owner (e.g. a label following its text colour) fills it
 * instead of the style's own colour.
 */
public class IconView extends Widget {

	/** The size layouts are asked for: one icon square. */
	public final FloatBox preferredSize = new FloatBox(0, 0, Metrics.iconSize, Metrics.iconSize);

	/**
	 * The label draws the icon; bounds, colour and style all go through it.
	 */
	private final LabelWidget image;
	private String icon;
	/** The look of the icon's button (e.g. 2 for a plain icon); kept for the views that set it. */
	public int style;

	public IconView(Context context, String icon) {
		super(context);
		this.icon = icon;
		// The first icon goes straight to the label, without going through setIcon.
		this.image = new LabelWidget(context, icon);
	}

	/** Shows another icon of the theme. */
	public void setIcon(String icon) {
		// Equality that allows null: setting the current icon again skips reloading the style.
		if (icon == null ? this.icon == null : icon.equals(this.icon)) return;
		this.icon = icon;
		image.loadStyle(icon);
	}

	public String getIcon() {
		return icon;
	}

	/** Draws the icon in the packed colour instead of the style's colour. */
	public void setTint(float packedColor) {
		image.setColor(packedColor);
	}

	/** Goes back to the style's own colour. */
	public void clearTint() {
		image.clearColor();
	}

	public FloatBox getPreferredSize() {
		return preferredSize;
	}

	@Override
	protected void layout() {
		// The label fills the widget's bounds; preferredSize is only what layouts are asked for
		// and is not applied here.
		image.setBounds(x, y, width, height);
	}

	@Override
	public void draw(GroupBatch batch, float parentAlpha) {
		// A hidden view keeps its label, so showing it again needs no reload.
		if (!visible) return;
		image.draw(batch, parentAlpha);
	}

	/** An icon takes no press, so it falls through to what lies under it. */
	@Override
	public boolean touchDown(float localX, float localY, int button) {
		return false;
	}

	@Override
	public void touchDragged(float localX, float localY) {
	}

	@Override
	public void touchUp(float localX, float localY, int button) {
	}

	@Override
	public void dispose() {
		// The view created its label, so it disposes it.
		image.dispose();
	}
}
