/*
 * Ties the slider's enabled state to a boolean property: binding registers a listener and applies
 * the current value at once, each change then enables or disables the slider, and dispose removes
 * the listener.
 */
package lorviDex.dial;

import lorviDex.app.Context;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.ui3.Metrics;

public final class BindableSlider extends RangeSlider {
	private final ValueListener listener = new ValueListener();
	private Property<Boolean> source;

	public BindableSlider(Context context) {
		super(context);
		// Replaces the offset height RangeSlider sets, 0.72 of an item height, with a button
		// height.
		this.offset.y = Metrics.buttonHeight;
	}

	public final void bindValue(Property<Boolean> sourceIn) {
		this.source = sourceIn;
		if (sourceIn != null) {
			sourceIn.addListener(this.listener);
			this.listener.update(sourceIn.getValue());
		}
	}

	public final void dispose() {
		super.dispose();
		if (this.source != null) {
			this.source.removeListener(this.listener);
			this.source = null;
		}
	}

	final class ValueListener implements DataListener<Boolean> {
		public final void dataChanged(Boolean newValue, Object origin) {
			this.update(newValue.booleanValue());
		}

		public final void update(boolean active_in) {
			BindableSlider.this.setEnabled(active_in);
		}
	}
}
