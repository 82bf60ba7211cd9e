package lorviDex.layout8;

import lorviDex.widget2.LayoutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Places each child at a fixed fraction of its own bounds: x and y from the left and top edge,
 * width and height as shares of the whole (0, 0.8, 0.2, 0.2 puts a child in the bottom left corner,
 * a fifth of the bounds in both directions). The children's preferred sizes are not used.
 */
public class AnchorLayout extends AbstractLayout {
	/** x, y, width and height of each child, as fractions of the bounds, in child order. */
	private final List<float[]> anchors = new ArrayList<>();

	public AnchorLayout() {}

	public void placeChild(LayoutItem child, float x, float y, float width, float height) {
		children.add(child);
		// anchors and children stay index-matched only when children are added through this
		// method.
		anchors.add(new float[] {x, y, width, height});
	}

	@Override
	public AbstractLayout getLayout() {
		return this;
	}

	@Override
	public void setBounds(float px, float py, float w, float h) {
		originX = px;
		originY = py;
		boundsWidth = w;
		boundsHeight = h;
		for (int i = 0; i < children.size(); i++) {
			float[] a = anchors.get(i);
			// For example, bounds (0, 0, 500, 300) with anchor 0, 0.8, 0.2, 0.2 put the child at
			// (0, 240), 100 wide and 60 high.
			children.get(i).setBounds(px + a[0] * w, py + a[1] * h, a[2] * w, a[3] * h);
		}
	}
}
