package lorviDex.layout8;

import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.widget2.LayoutItem;

/**
 Places a second element over the bounds of the first one.
 */
public class SplitLayout extends AbstractLayout {
	public LayoutItem first, second;

	private float fixedHeight = -1;
	/** If true the second item gets the same bounds as the first.
	 * Otherwise it follows the bounds the first item actually took. */
	public boolean overlay;

	public SplitLayout() {}

	public SplitLayout(LayoutItem first, LayoutItem second) {
		this.first = first;
		this.second = second;
	}

	/**
	 * The first item is placed before second, which reads its resulting bounds.
	 */
	@Override
	public void setBounds(float px, float py, float w, float h) {
		first.setBounds(px, py, w, h);
		if (overlay) {
			second.setBounds(px, py, w, h);
		}
		else {
			FloatBox firstBounds = first.getBounds();
			float fh = firstBounds.height;
			// A non-negative fixedHeight overrides the height of the second item.
			if (fixedHeight >= 0) fh = fixedHeight;
			second.setBounds(firstBounds.x, firstBounds.y, firstBounds.width, fh);
		}
	}

	@Override public final FloatBox getBounds() {
		return first.getBounds();
	}
	/**
	 * Size and the setters go through to the first item, so second never affects the measurement.
	 */
	@Override public final Vec2 getSize() {
		return first.getSize();
	}
	@Override public final void setHeight(float newValue) {
		first.setHeight(newValue);
	}
	@Override public final void setWidth(float newValue) {
		first.setWidth(newValue);
	}
	@Override public final void setSize(float newWidth, float newHeight) {
		first.setSize(newWidth, newHeight);
	}

	@Override public final AbstractLayout getLayout() {
		return this;
	}
}
