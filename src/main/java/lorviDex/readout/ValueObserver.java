package lorviDex.readout;

import lorviDex.observe.Property;

/**
 * Watches the property a readout shows: the readout (its target) is enabled while a property is
 * observed and disabled once the observer is released.
 */
public final class ValueObserver {
	/** The readout told about the observed property. */
	public ObserverTarget target;
	private Property<?> observed;

	/** Observes the given property instead of the one observed before. */
	public void observe(Property<?> value) {
		observed = value;
		// observe(null) disables the readout and leaves nothing observed, so a later release does
		// nothing.
		if (target != null) target.setEnabled(value != null);
	}

	/** Stops observing; the readout is disabled. */
	public void release() {
		// A second release returns here; the target may also be unset.
		if (observed == null) return;
		observed = null;
		if (target != null) target.setEnabled(false);
	}
}
