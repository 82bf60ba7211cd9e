package lorviDex.click;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.ui3.ClickListener;

/**
 * An invisible area that can be clicked, e.g. laid over labels so that they click together: a
 * press released inside the area calls the click listener with the pointer that pressed. Dragging
 * off the area cancels the click; dragging back on restores it.
 */
public class ClickArea extends BaseWidget {
	public ClickListener clickListener;
	private boolean pressed;

	public ClickArea(Context context) {
		super(context);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return dispatchTouchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return dispatchTouchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return dispatchTouchUp(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDown(float localX, float localY, int button) {
		pressed = true;
		return true;
	}

	@Override
	public void touchDragged(float localX, float localY) {
		pressed = containsLocal(localX, localY);
	}

	@Override
	public void touchUp(float localX, float localY, int button) {
		boolean inside = pressed && containsLocal(localX, localY);
		pressed = false;
		if (inside && clickListener != null) {
			clickListener.onClick(activePointer);
		}
	}
}
