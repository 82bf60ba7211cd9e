package lorviDex.compose;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * An index that reads as its value while the gate is on and as -1 (none) while it is off.
 * Writes always reach the value; a change of either the value or the gate is reported.
 */
public final class GatedValue extends AbstractBinding<Integer, Integer> {

	private final Property<Boolean> gate;
	/**
	 * A gate change alters what is read while the value stays put, so it is reported with the
	 * gate's origin.
	 */
	private final DataListener<Boolean> gateListener = (value, origin) -> notifyListeners(origin);

	public GatedValue(Property<Integer> value, Property<Boolean> gate) {
		super(value);
		this.gate = gate;
	}

	@Override
	protected Integer fromSource(Integer value) {
		Boolean open = gate.getValue();
		// A gate or value that is null also reads as -1.
		if (open == null || !open || value == null)
			return -1;
		return value;
	}

	@Override
	protected Integer toSource(Integer value) {
		// Writes pass through whether the gate is open or not.
		return value;
	}

	@Override
	public void attach() {
		super.attach();
		gate.addListener(gateListener);
	}

	@Override
	public void detach() {
		super.detach();
		// Removes the gate listener as well, so a detached binding reports no gate changes.
		gate.removeListener(gateListener);
	}
}
