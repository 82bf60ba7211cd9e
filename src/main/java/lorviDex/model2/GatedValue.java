/*
 * A float value that accepts writes only while a bound boolean switch is on. Each switch change
 * copies its state and resets value to the amount given to bind, without notifying anyone.
 */
package lorviDex.model2;

import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

public final class GatedValue extends FloatValue implements DataListener {
	private boolean enabled;
	private float pendingValue=0;

	public final void bind(Property<Boolean> w, float val) {
		pendingValue=val;
		w.addListener(this);
		enabled=w.getValue();
	}
	
	@Override
	public final void setValue(float v) {
		if(!enabled) {
			return;
		}
		super.setValue(v);
	}

	@Override
	public final void dataChanged(Object newValue, Object origin) {
		enabled = (boolean) newValue;
		value = pendingValue;
	}
}
