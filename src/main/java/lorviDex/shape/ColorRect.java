package lorviDex.shape;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;

/** A rectangle filled with one packed colour, e.g. the backdrop behind meter bars. */
public class ColorRect extends Widget {
	private float color;
	private boolean hasColor;

	public ColorRect(Context context) {
		super(context);
	}

	/** Fills the rectangle with the packed colour from now on. */
	public void setColor(float packedColor) {
		color = packedColor;
		hasColor = true;
	}

	/** The rectangle has no children to place. */
	@Override
	protected void layout() {
	}

	@Override
	public void draw(GroupBatch batch, float parentAlpha) {
		if (!visible || !hasColor) {
			return;
		}
		batch.setPackedColor(color);
		batch.draw(shapes, x, y, width, height);
	}

	/** A rectangle takes no input, so presses fall through to what lies under it. */
	@Override
	public boolean touchDown(float localX, float localY, int button) {
		return false;
	}

	/** Never called, because touchDown takes no press. */
	@Override
	public void touchDragged(float localX, float localY) {
	}

	/** Never called, because touchDown takes no press. */
	@Override
	public void touchUp(float localX, float localY, int button) {
	}

	@Override
	public boolean isTouchable() {
		return false;
	}

	/** The rectangle holds no resources of its own. */
	@Override
	public void dispose() {
	}
}
