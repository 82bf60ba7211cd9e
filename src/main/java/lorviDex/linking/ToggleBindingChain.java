package lorviDex.linking;

import lorviDex.observe.Property;

/**
 * One on/off switch over several toggles, such as the on switches of both sides of a stereo send:
 * it shows the first toggle and switches all of them.
 */
public interface ToggleBindingChain extends Property<Boolean> {
	/** Adds a toggle to the chain; the first one added is the one the chain shows. */
	void add(Property<Boolean> toggle);
}
