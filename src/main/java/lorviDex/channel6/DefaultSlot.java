package lorviDex.channel6;

import lorviDex.observe.Property;

/**
 * Filter settings with the slot's own switches and level besides.
 */
public class DefaultSlot extends FilterSettings {
	/** The slot's switch, where its builder sets one. */
	public Property<Boolean> slotSwitch;
	/** The slot's level, where its builder sets one. */
	public Property<Float> level;
	/** The slot's on switch, where its builder sets one. */
	public Property<Boolean> on;

	public final void setSwitch(Property<Boolean> slotSwitch) {
		this.slotSwitch = slotSwitch;
	}

	/**
	 * The slot's toggle, where its builder sets one: the only switch of the input besides its
	 * filter's, so it is taken as the preamp's phantom power switch, which the
	 * console's show reader (reader.CodeReader) sets.
	 */
	public final void setToggle(Property<Boolean> toggle) {
		this.phantom = toggle;
	}

	public final void setOn(Property<Boolean> on) {
		this.on = on;
	}

	public final void setLevel(Property<Float> level) {
		this.level = level;
	}

	/** Adds an entry of the slot under its key. */
	@SuppressWarnings("unchecked")
	public final <T> void put(lorviDex.datamodel.TypedKey<T> key, Property<?> value) {
		addTypedProperty(key, (Property<T>) value);
	}
}
