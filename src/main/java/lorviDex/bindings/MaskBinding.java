package lorviDex.bindings;

import lorviDex.observe.Property;

/**
 * A toggle for the bits of a mask in an integer property, such as one channel of a scope mask:
 * true while all bits of the mask are set. Reading and writing work as in {@link BitBinding}.
 */
public final class MaskBinding extends BitBinding {

	public MaskBinding(Property<Integer> source, int mask) {
		super(source, mask);
	}
}
