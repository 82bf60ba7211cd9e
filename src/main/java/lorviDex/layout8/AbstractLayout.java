/*
 * Base for layouts: the placed origin and extent sit in four public fields that getBounds copies
 * into a new box on each call, and the preferred size is one vector that getSize returns and the
 * setters overwrite. Subclasses fill children and supply getLayout and setBounds.
 */
package lorviDex.layout8;

import lorviDex.annotations.Validates;
import lorviDex.element.LayoutElement;
import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.widget2.LayoutItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractLayout implements LayoutElement, LayoutProvider {
	@Retention (RetentionPolicy.SOURCE) public @interface LayoutHint {}

	public float originX, originY, boundsWidth, boundsHeight;

	protected final List<LayoutItem> children = new ArrayList<>();
	protected final Vec2 size = new Vec2(0, 0);

	public AbstractLayout() {}

	/**
	 * Gives 2 for 1, and 1 for any other value, 2 included.
	 */
	public static int flipOrientation (int mode) {
		return mode == 1 ? 2 : 1;
	}

	@Override public FloatBox getBounds() {
		return new FloatBox(originX, originY, boundsWidth, boundsHeight);
	}

	@Override
	public Vec2 getSize() {
		// Returns the vector itself, so a caller holding it sees later setter writes.
		return size;
	}

	@Override @Validates
	public void setWidth(float newValue) {
		size.x = newValue;
	}

	@Override @Validates
	public void setHeight(float newValue) {
		size.y = newValue;
	}

	@Override
	public void setSize(float newWidth, float newHeight) {
		size.x = newWidth;
		size.y = newHeight;
	}

	/** Measures the layout and returns it, ready to be placed; the same as {@link #getLayout()}. */
	public AbstractLayout build() {
		return getLayout();
	}

	@Override
	public final boolean isVisible() {
		return true;
	}

	@Override
	public final void dispose() {

	}
}
