package lorviDex.bindings;

import lorviDex.observe.Property;

/**
 * A switch kept as bits of an integer property: true while all bits of the mask are set. Reading
 * and writing work as in {@link BitBinding}.
 */
public final class BitFlag extends BitBinding {

	/**
	 * Behaves as BitBinding; it adds nothing of its own.
	 */
	public BitFlag(Property<Integer> source, int mask) {
		super(source, mask);
	}
}
