package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.widget3.BaseButton;

/**
 * A toggle button whose bound on/off value can be replaced from outside, as strip items do each
 * time their strip shows another channel: the old value stops being followed, the new one is shown
 * at once and a tap flips it. Without a value the button is hidden.
 */
public class BindingButton extends BaseButton implements DataListener<Boolean> {
	private Property<Boolean> binding;
	private boolean pressed;

	public BindingButton(Context context, String text) {
		super(context, text);
	}

	/** Follows the given value from now on; null hides the button. */
	public void setBinding(Property<Boolean> source) {
		// The same source again, null included, changes nothing, so no listener is added twice.
		if (source == binding) return;
		// The old value stops being followed before the new one is attached.
		if (binding != null) binding.removeListener(this);
		binding = source;
		setVisible(source != null);
		if (source != null) {
			source.addListener(this);
			Boolean value = source.getValue();
			// A null value is shown as off.
			applyEnabledStyle(value != null && value);
		}
	}

	public final Property<Boolean> getBinding() {
		return binding;
	}

	@Override public void dataChanged(Boolean newValue, Object origin) {
		applyEnabledStyle(newValue != null && newValue);
	}

	@Override public boolean touchDown(float x, float y, int pointer) {
		// Without a binding the touch is refused and a release flips nothing.
		pressed = binding != null;
		return pressed;
	}

	@Override public void touchUp(float x, float y, int pointer) {
		// A release ends the tap that began on this button; the value is flipped on behalf of it.
		if (pressed && binding != null) {
			Boolean value = binding.getValue();
			// A null value counts as off, so the tap switches it on.
			binding.setValue(value == null || !value, this);
		}
		// Cleared on every release, so the next flip needs a new press on this button.
		pressed = false;
	}

	@Override public void dispose() {
		if (binding != null) {
			// Cleared so the disposed button holds no listener on the value.
			binding.removeListener(this);
			binding = null;
		}
		super.dispose();
	}
}
