package lorviDex.dsp;

import lorviDex.channel6.FilterSettings;
import lorviDex.datamodel.ContainerNode;

/**
 * A processing block of a channel (gate, dynamics, equalizer) as a node of the channel's data
 * model, fed from an input stage.
 */
public abstract class DspBlock extends ContainerNode {

	/**
	 * The input stage the block is fed from; null until the channel builder connects it to the
	 * channel's preamp.
	 */
	public FilterSettings input;

	protected DspBlock() {
	}

	protected DspBlock(String key) {
		super(key);
	}

	// The processing type of the block: the slot (type) it is shown in, which presets store and
	// load for gates, dynamics and equalizers alike.

	/** Slot the block is shown in. */
	protected int slot;

	/** No slots unless the block has some; subclasses say how many. */
	public int getSlotCount() {
		// With this count isSupported is false for every index.
		return 0;
	}

	public boolean isSupported(int index) {
		// Negative indexes and indexes at or past the count are not supported.
		return index >= 0 && index < getSlotCount();
	}

	/** The slot shown now: the processing type, as set by {@link #setSlot(int)}. */
	public int getSlot() {
		return slot;
	}

	public void setSlot(int slot) {
		// Not checked against isSupported, so any int is kept.
		this.slot = slot;
	}

	/** Returns to the first slot if this one is shown. */
	public void resetSlot(int slot) {
		// Only the given slot is dropped; a different shown slot stays.
		if (this.slot == slot) {
			this.slot = 0;
		}
	}
}
