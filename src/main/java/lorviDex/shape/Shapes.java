package lorviDex.shape;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import lorviDex.all.GroupBatch;

/** Shapes shared by all widgets. */
public final class Shapes {
	/** The shape a widget holds while nothing is marked: it leaves the batch untouched. */
	public static final Shape NONE = new Shape() {
		@Override
		public void draw(GroupBatch batch, TextureRegion region) {
			// Nothing is marked, so nothing is painted.
			return;
		}
	};

	/**
	 * Not instantiated; only the shared shapes are used.
	 */
	private Shapes() {
	}
}
