package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

/**
 * Boolean view of the bits of a mask in an integer property, where one value packs several
 * switches. Reads true when every bit of the mask is set; writing true sets those bits and false
 * clears them, leaving the other bits of the value as they are.
 */
public class BitBinding extends AbstractBinding<Boolean, Integer> {

	private final int mask;

	public BitBinding(Property<Integer> source, int mask) {
		super(source);
		this.mask = mask;
	}

	public final int getMask() {
		return mask;
	}

	/**
	 * A null value leaves the bits as they are.
	 */
	@Override
	public void setValue(Boolean value, Object origin) {
		// Without this check toSource would unbox null.
		if (value != null) {
			super.setValue(value, origin);
		}
	}

	@Override
	public void writeValue(Boolean value, Object origin) {
		// Same null guard as setValue.
		if (value != null) {
			super.writeValue(value, origin);
		}
	}

	/**
	 * The current source value with the mask bits set or cleared; a source without a value counts
	 * as 0.
	 */
	@Override
	protected Integer toSource(Boolean on) {
		// Built from the source's current value, so bits outside the mask keep whatever the source
		// holds at write time.
		Integer current = source.getValue();
		int bits = current == null ? 0 : current;
		// E.g. bits 0b0101 with mask 0b0011: on gives 0b0111, off gives 0b0100.
		return on ? (bits | mask) : (bits & ~mask);
	}

	@Override
	protected Boolean fromSource(Integer bits) {
		// Every mask bit must be set: 0b0001 with mask 0b0011 reads false.
		return bits != null && (bits & mask) == mask;
	}
}
