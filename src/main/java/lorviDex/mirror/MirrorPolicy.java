package lorviDex.mirror;

import lorviDex.observe.Property;

/**
 * How a {@link ParamMirror} hands a change on: the changed value is written to the mirrored
 * parameter unless it already holds that value, so two mirrored parameters never echo a change
 * back and forth.
 */
public class MirrorPolicy {

	/** Whether the value should be written to the mirrored parameter. */
	public boolean shouldCopy(Property<?> target, Object value) {
		Object current = target.getValue();
		// A null current value is copied only when the new value is not null; equal values are
		// never written back, which stops echoes.
		return current == null ? value != null : !current.equals(value);
	}

	/** Writes the value to the mirrored parameter, with the mirror as origin of the change. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void copy(Property target, Object value, Object origin) {
		if (shouldCopy(target, value)) {
			// The origin is passed through so the receiving side can recognize the mirror's own
			// writes.
			target.setValue(value, origin);
		}
	}
}
