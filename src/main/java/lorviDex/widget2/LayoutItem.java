package lorviDex.widget2;

import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;

/**
 * A -1 size component marks a flexible axis that takes the parent's value.
 */
public interface LayoutItem extends Placeable, Disposable {
	/** Gives actual bounds. */
	FloatBox getBounds();

	void setSize(float w, float h);

	/** Set explicit width. */
	void setWidth(float w);
	/** Set explicit height. */
	void setHeight(float h);

	/** Gives preferred (initial) size. */
	Vec2 getSize();

	boolean isVisible();

	/** Same as setBounds. */
	default void place(float x, float y, float w, float h) {
		setBounds(x, y, w, h);
	}
}
