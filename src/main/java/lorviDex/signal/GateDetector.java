package lorviDex.signal;

import lorviDex.model2.FloatValue;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * Meter value of a processor section that follows the section's on switch: while the switch is
 * off incoming readings are dropped, and each change of the switch resets the value to the rest
 * value given with {@link #attach}.
 */
public final class GateDetector extends FloatValue implements DataListener<Boolean> {
	private boolean open;
	private float restValue;

	/**
	 * Follows the switch from now on and takes its current state; restValue is written into the
	 * value whenever the switch changes.
	 */
	public final void attach(Property<Boolean> gate, float restValue) {
		this.restValue = restValue;
		// The listener is added before the state is read, so a change in between is not missed.
		gate.addListener(this);
		Boolean on = gate.getValue();
		// A null state counts as off, so readings are dropped until the switch is on.
		open = on != null && on;
	}

	public final boolean isOpen() {
		return open;
	}

	@Override
	public final void setValue(float v) {
		// While the section is off its readings are dropped and no observer is told.
		if (!open) {
			return;
		}
		super.setValue(v);
	}

	@Override
	public final void dataChanged(Boolean newValue, Object origin) {
		open = newValue != null && newValue;
		// Written directly rather than through setValue, so the reset also lands when the switch
		// turns off.
		value = restValue;
	}
}
