package lorviDex.feedback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import lorviDex.widgets.Widget;

/**
 * Haptic feedback of a control that is dragged: a pulse when it is grabbed and a lighter one for
 * every step it moves while held. Devices without a vibrator ignore the pulses.
 */
public final class TouchFeedback {
	private final Widget owner;
	private boolean grabbed;

	public TouchFeedback(Widget owner) {
		this.owner = owner;
	}

	/** The control was grabbed: steps give feedback from now until {@link #release()}. */
	public void grab() {
		// Set before pulsing, so steps give feedback even when the grab pulse itself is skipped.
		grabbed = true;
		pulse(Input.VibrationType.MEDIUM);
	}

	/** The held control moved by one step. */
	public void step() {
		// Steps made without a grab give no pulse.
		if (grabbed) {
			pulse(Input.VibrationType.LIGHT);
		}
	}

	/** The control was let go; later steps give no feedback. */
	public void release() {
		// Letting go gives no pulse of its own.
		grabbed = false;
	}

	public boolean isGrabbed() {
		return grabbed;
	}

	private void pulse(Input.VibrationType type) {
		// A hidden control gives no feedback, nor does the app before the platform is up.
		if (!owner.isVisible() || Gdx.input == null) {
			return;
		}
		Gdx.input.vibrate(type);
	}
}
