package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.observe.Property;
import lorviDex.widget3.BindableButton;

/**
 * A toggle button whose bound value can be replaced from outside, as strip items do each time
 * their strip shows another channel: the old value stops being followed and the new one is shown
 * at once.
 */
public class BindingButton extends BindableButton {

	public BindingButton(Context context, String text) {
		super(context, text);
	}

	/**
	 * Follows the given value from now on; null hides the button. Rebinding the value already
	 * bound does nothing.
	 */
	public void setBinding(Property<Boolean> source) {
		if (source != null && source == valueSource) return;
		if (valueSource != null) {
			valueSource.removeListener(this);
			valueSource = null;
		}
		bindValue(source);
	}
}
