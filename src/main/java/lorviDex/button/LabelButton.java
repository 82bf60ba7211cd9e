package lorviDex.button;

import lorviDex.app.Context;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.LongClickListener;
import lorviDex.widget3.Button;

/**
 * A button showing a label that tells a short click from a long press: a release before the
 * long-click time clicks the button, holding it past that time calls the long-click listener
 * instead.
 */
public class LabelButton extends Button implements ClickListener {
	/**
	 * Starts without a long-click listener, so every release is a click.
	 */
	private PressButton press = new PressButton(this, null);

	public LabelButton(Context context, String label) {
		super(context, label, 0);
	}

	/**
	 * Sets the listener told about long presses; null makes every release a click.
	 */
	public final void setLongClickListener(LongClickListener listener) {
		// The old press is cancelled first, so a press in progress cannot fire after the listener
		// is replaced.
		press.cancel();
		press = new PressButton(this, listener);
	}

	/** Called by the press logic for a short click. */
	@Override
	public final void onClick(int id) {
		click();
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		press.press();
		return true;
	}

	/** Dragging off the button drops the press. */
	@Override
	public void touchDragged(float x, float y) {
		if (!containsLocal(x, y)) {
			press.cancel();
		}
	}

	@Override
	public void touchUp(float x, float y, int pointer) {
		// Only a release inside the button counts. Lifting outside drops the press without a
		// click.
		if (containsLocal(x, y)) {
			press.release();
		} else {
			press.cancel();
		}
	}
}
