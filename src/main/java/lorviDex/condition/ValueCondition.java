package lorviDex.condition;

import lorviDex.observe.Property;

/**
 * A condition that holds while a property reads one value: a switch reads 1 when on and 0 when
 * off, a number reads its whole part. A property without a value (or no property at all) reads
 * the fallback given.
 */
public final class ValueCondition {
	private final Property<?> source;
	private final int value;
	private final int fallback;

	public ValueCondition(Property<?> source, int value, int fallback) {
		this.source = source;
		this.value = value;
		this.fallback = fallback;
	}

	/** The value the property reads now. */
	public int read() {
		// A missing source reads like a missing value: the fallback.
		Object current = source == null ? null : source.getValue();
		if (current instanceof Boolean) {
			return ((Boolean) current) ? 1 : 0;
		}
		if (current instanceof Number) {
			// intValue drops the fraction, e.g. 2.7 reads 2 and -0.5 reads 0.
			return ((Number) current).intValue();
		}
		// Any other type, strings included, reads the fallback too.
		return fallback;
	}

	/** Whether the property reads the value of this condition. */
	public boolean isMet() {
		// Without a value, the condition holds only when fallback equals value.
		return read() == value;
	}

	/** The property the condition watches, or null. */
	public Property<?> getSource() {
		return source;
	}
}
