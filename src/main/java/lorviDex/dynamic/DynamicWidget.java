package lorviDex.dynamic;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.measure.LayoutData;
import lorviDex.widgets.Widget;

/**
 * Shows one content widget at a time in its own bounds; the content is swapped as the data it
 * shows changes. While there is no content, the filler given at construction takes its place.
 * Drawing and touches go to whichever of the two is shown.
 */
public abstract class DynamicWidget<T extends Widget> extends Widget {
	/** The content shown, or null while the filler shows. */
	protected T current;
	/** Shown while there is no content; null shows nothing. */
	protected final Widget filler;
	/** The pointer of the press in progress, so it can be passed on to the content. */
	protected int touchPointer;
	/** The button of the press in progress. */
	protected int touchButton;

	public DynamicWidget(Context context, Widget filler) {
		super(context);
		this.filler = filler;
	}

	/** The content, or the filler while there is none; null if neither exists. */
	protected Widget getShown() {
		return current != null ? current : filler;
	}

	/** Where the shown widget asks to be placed; without one, this widget's own size. */
	public LayoutData getLayoutData() {
		Widget shown = getShown();
		return new LayoutData(shown != null ? shown.getSize() : getSize());
	}

	/** Resets this widget and the content it shows; the content stays until it is replaced. */
	@Override
	public void resetState() {
		super.resetState();
		if (current != null) {
			current.resetState();
		}
	}

	/** The shown widget takes the whole bounds of this one. */
	@Override
	protected void layout() {
		Widget shown = getShown();
		if (shown != null) {
			shown.setBounds(x, y, width, height);
		}
	}

	@Override
	public void draw(GroupBatch batch, float parentAlpha) {
		Widget shown = getShown();
		if (visible && shown != null && shown.isVisible()) {
			shown.draw(batch, parentAlpha);
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		touchPointer = pointer;
		touchButton = button;
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDown(float localX, float localY, int button) {
		return contentTouchDown(localX, localY, touchPointer);
	}

	@Override
	public void touchDragged(float localX, float localY) {
		contentTouchDragged(localX, localY, touchPointer);
	}

	@Override
	public void touchUp(float localX, float localY, int button) {
		contentTouchUp(localX, localY, touchPointer);
	}

	/** Passes a press at a point local to this widget on to the shown widget; true if it takes it. */
	protected boolean contentTouchDown(float localX, float localY, int pointer) {
		Widget shown = getShown();
		return shown != null && shown.isTouchable()
				&& shown.dispatchTouchDown(Math.round(x + localX), Math.round(y + localY), pointer, touchButton);
	}

	protected void contentTouchDragged(float localX, float localY, int pointer) {
		Widget shown = getShown();
		if (shown != null) {
			shown.dispatchTouchDragged(Math.round(x + localX), Math.round(y + localY), pointer);
		}
	}

	protected void contentTouchUp(float localX, float localY, int pointer) {
		Widget shown = getShown();
		if (shown != null) {
			shown.dispatchTouchUp(Math.round(x + localX), Math.round(y + localY), pointer, touchButton);
		}
	}

	@Override
	public void dispose() {
		if (current != null) {
			current.dispose();
		}
		if (filler != null) {
			filler.dispose();
		}
	}
}
