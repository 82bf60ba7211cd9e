package lorviDex.layout;

import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.layout8.AbstractLayout;

/**
 * A box that gives its one layout all of the room it is given.
 */
public final class ContainerBox extends AbstractLayout {
	private final AbstractLayout child;

	public ContainerBox(AbstractLayout child) {
		this.child = child;
	}

	@Override
	public void setBounds(float x, float y, float width, float height) {
		originX = x;
		originY = y;
		boundsWidth = width;
		boundsHeight = height;
		// The child gets exactly the same rectangle, with no padding.
		child.setBounds(x, y, width, height);
	}

	@Override
	public FloatBox getBounds() {
		// Bounds and size are reported from the child, not from the fields set above.
		return child.getBounds();
	}

	@Override
	public Vec2 getSize() {
		return child.getSize();
	}

	@Override
	public AbstractLayout getLayout() {
		return this;
	}
}
