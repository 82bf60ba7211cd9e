package lorviDex.data;

import lorviDex.observe.Property;

/**
 * Adds value resolution and derivation of relay views on top of a property.
 */
public interface ChainableAdapter<T> extends Property<T> {
	/**
	 * @return value
	 */
	T resolveValue();

	/**
	 * @return relay
	 */
	Property<T> derive();
}
