package lorviDex.observe;

/**
 * Points at one value of a channel (e.g. its fader level) for a view that shows where it stands;
 * it points at nothing when the channel has no such value.
 */
public final class Pointer {
	/** The value pointed at; null for none. */
	public final Property<?> target;

	public Pointer(Property<?> target) {
		this.target = target;
	}

	/** Where the value stands in its range, 0 to 1; 0 without a value. */
	public float position() {
		// A property with a null value also gives 0, so getProportion is asked only of a value
		// that is set.
		return target == null || target.getValue() == null ? 0f : target.getProportion();
	}
}
