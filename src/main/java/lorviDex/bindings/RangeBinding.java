package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;

/**
 * Integer parameter kept in a run of bits of a wider integer value, where one word packs several
 * controls: the field is the given number of bits starting at the given bit. Reading gives the
 * field alone; writing replaces those bits and keeps the rest of the word. The value type tells how
 * the field's codes are shown.
 */
public final class RangeBinding extends AbstractBinding<Integer, Integer> {

	private final int shift;
	private final int mask;
	private final Choices valueType;

	public RangeBinding(Property<Integer> source, int shift, int bits, Choices valueType) {
		super(source);
		this.shift = shift;
		// A field of 4 bits gives mask 0xF. For 32 or more bits the mask is all ones, because an
		// int shift by 32 wraps to a shift by 0.
		this.mask = bits >= 32 ? -1 : (1 << bits) - 1;
		this.valueType = valueType;
	}

	@Override
	public Choices getValueType() {
		return valueType;
	}

	/**
	 * A null value leaves the word as it is.
	 */
	@Override
	public void setValue(Integer value, Object origin) {
		if (value != null) {
			super.setValue(value, origin);
		}
	}

	@Override
	public void writeValue(Integer value, Object origin) {
		if (value != null) {
			super.writeValue(value, origin);
		}
	}

	/**
	 * The current word with the field replaced; codes wider than the field are cut to it. A word
	 * without a value counts as 0.
	 */
	@Override
	protected Integer toSource(Integer field) {
		Integer current = source.getValue();
		int word = current == null ? 0 : current;
		// Clears the field's bits and ORs in the new code: word 0x1234, shift 4, 4 bits, field 0xA
		// gives 0x12A4.
		return (word & ~(mask << shift)) | ((field & mask) << shift);
	}

	@Override
	protected Integer fromSource(Integer word) {
		// Unsigned shift, so with a full-width mask the sign bit is not copied down.
		return word == null ? null : (word >>> shift) & mask;
	}
}
