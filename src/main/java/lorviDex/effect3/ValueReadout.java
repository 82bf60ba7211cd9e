/*
 * ValueReadout is a button that shows a float property as two lines: a formatted value with its
 * unit, and a bpm figure. After bindValue, the property listener re-renders on each change, and a
 * touch toggles the scale mode.
 */
package lorviDex.effect3;

import lorviDex.app.Context;
import lorviDex.format.Formatter2;
import lorviDex.geometry.TempoMath;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.readout.ObserverTarget;
import lorviDex.readout.ScaleBinding;
import lorviDex.readout.ValueObserver;
import lorviDex.choice.Choices;
import lorviDex.widget3.Button;

public class ValueReadout extends Button implements DataListener, ObserverTarget {
	private final ValueObserver observer = new ValueObserver();
	/**
	 * Bound to the same property as the observer and supplies the Choices that formatValue reads.
	 */
	final ScaleBinding scale = new ScaleBinding();
	private Property<Float> value;

	public ValueReadout(Context context) {
		super(context, "", 0);
		observer.target = this;
	}

	public final void bindValue(Property<Float> value) {
		this.value =value;
		observer.observe(value);
		scale.bind(value);
		value.addListener(this);
		// Renders once at bind time so the label is correct before the first change arrives.
		updateReadout(value.getValue());
	}

	@Override
	public void clear() {
		observer.release();
		// Safe to call when nothing is bound; value is nulled so a second call does nothing more.
		if (value != null) {
			value.removeListener(this);
			value = null;
		}
	}

	@Override
	public final void setEnabled(boolean selected) {
		// Enabling maps onto the button's checked state.
		setChecked(selected);
	}

	private void updateReadout(Float value) {
		setLabelText(formatValue(value.floatValue()));
	}

	protected String formatValue(float value) {
		Choices s = scale.choices;
		// The first line formats the normalized value with its unit, while the second line
		// converts the value to physical time and passes it through noteLengthMs with 4, shown
		// with no decimals.
		float proportion = s.toNormalized(value);
		String labelStr = s.formatWithUnit(proportion);
		float time = s.toPhysical(value);
		float bpm = TempoMath.noteLengthMs(time, 4);
		String durStr = Formatter2.formatDecimal(bpm, 0, false) + " bpm";
		return labelStr +"\n"+ durStr;
	}

	// a touch toggles the scale mode
	@Override
	public final boolean touchDown(float x, float y, int pointerId) {
		scale.mode.toggle();
		// Returning true consumes the touch.
		return true;
	}

	@Override
	public void dataChanged(final Object value, Object origin) {
		updateReadout((Float)value);
	}
}
