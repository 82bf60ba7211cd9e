package lorviDex.bindings;

import lorviDex.data.DataAdapter;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.timing2.BlinkTimer;
import lorviDex.timing2.BooleanListener;

/**
 * Class that exposes a toggled binding and allows updating of the on/off state.
 */
public final class ToggleBinding extends DataAdapter<Boolean> implements
		DataListener<Boolean>, BooleanListener {
	/**
	 * Property holding the enabled state.
	 */
	public final Property<Boolean> state;
	/**
	 * Optional property; while true the value is driven by the timer, or forced
	 * off when there is no timer.
	 */
	private final Property<Boolean> override;
	/**
	 * Optional timer that drives the value while the override is on.
	 */
	private final BlinkTimer group;
	/**
	 * Flag: <code>True</code> while registered with the timer.
	 */
	private boolean applied = false;


	//// Instantiation

	/**
	 * Initializes a new instance of the <code>ToggleBinding</code> class.
	 *
	 * @param source         The property holding the enabled state.
	 * @param backEnabled    Optional: the override property.
	 * @param blinkIntervals Optional: A <code>BlinkTimer</code> instance that drives
	 *                       the value while the override is on.
	 */
	public ToggleBinding(Property<Boolean> source, Property<Boolean> backEnabled,
												 BlinkTimer blinkIntervals) {
		super(false);

		state = source;
		this.override = backEnabled;
		group = blinkIntervals;
	}


	//// Methods

	// Notification Management

	@Override
	public void addListener(DataListener listener) {

		// The state and override properties are followed only while there are listeners; the value
		// is recomputed on the first one.
		if (listeners.isEmpty()) { // Follow the enabled state
			state.addListener(this);

			if (override != null) { // Follow override state
				override.addListener(this);
			}

			recompute();
		}

		super.addListener(listener);
	}

	@Override
	public void clearListeners() {
		super.clearListeners();
		release();
	}

	@Override
	public void removeListener(DataListener listener) {
		super.removeListener(listener);

		if (listeners.isEmpty()) {
			release();
		}
	}

	/**
	 * Removes internal listeners.
	 */
	private void release() {
		releaseGroup();
		state.removeListener(this);

		if (override != null) {
			override.removeListener(this);
		}
	}

	/**
	 * Recomputes the value from the state and override properties.
	 */
	private void recompute() {
		// A false state forces the value off and stops the timer, whatever the override holds.
		if (!state.getValue().booleanValue()) {    // Disabled state always wins
			releaseGroup();

			if (this.getValue().booleanValue()) {
				this.setState(false, this);
			}

			return;
		}

		// With the override on, a timer drives the value; without a timer the value is forced off.
		if (override != null && this.override.getValue().booleanValue()) {
			if (group != null) {
				// The applied flag keeps the binding from registering with the timer twice.
				if (applied == false) {
					acquire();
				}
			}
			else if (this.getValue()) {
				this.setState(false, this);
			}
		}
		else {
			// With the override off, the value follows the enabled state and the timer is
			// released.
			releaseGroup();

			if (this.getValue().booleanValue() == false) {
				this.setState(true, this);
			}
		}
	}

	/**
	 * Applies a new value to <code>this</code> property and, unless the change
	 * comes from <code>this</code>, writes it to the state property.
	 * <p>
	 * While the override is on and a timer is present, the state property is
	 * toggled instead.
	 *
	 * @param state
	 *          The new state to set.
	 * @param originator
	 *          Originator of the change.
	 */
	private void setState(Boolean state, Object originator) {
		// The local value is always updated first; only outside changes are written to the state
		// property.
		super.setValue(state, originator);

		if (originator == this) {
			return;
		}

		// While the timer drives the value, an outside write flips the state instead of setting
		// the given value.
		if (this.override != null && this.override.getValue() && this.group != null) {
			this.state.setValue(this.state.getValue() == false, originator);
		}
		else {
			this.state.setValue(state, originator);
		}
	}

	@Override
	public void onBlink(boolean on) {
		// Timer ticks change only the local value, with this as originator, so the state property
		// is not written.
		setState(on, this);
	}

	private void acquire() {
		if (group == null) {
			return;
		}

		group.addListener(this);
		this.applied = true;
	}

	/**
	 * Stops listening to the timer.
	 */
	private void releaseGroup() {
		if (group == null) {
			return;
		}

		group.removeListener(this);
		this.applied = false;
	}

	@Override
	public void setValue(Boolean data, Object originator) {
		setState(data, originator);
	}

	@Override
	public void dataChanged(Boolean newValue, Object originator) {
		recompute();
	}

}
