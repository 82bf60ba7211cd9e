package lorviDex.views;

import lorviDex.effect.EffectChain;
import lorviDex.model2.PeakValue;

/**
 * What the view of one slot of an effect chain shows: which module the slot runs and the level
 * meters of its two inputs and two outputs. The chain fills it in when it makes the view.
 */
public class ModuleView {

	/** Position of the slot in the chain. */
	public final int slot;
	/** The chain the slot belongs to. */
	public final EffectChain<?> chain;
	/** Index of the module type running in the slot. */
	public int mode;
	/** Levels of the inputs and outputs of the module; null where the module has none. */
	public PeakValue input1;
	/**
	 * Like input1, each of these is null when the module has no such input or output.
	 */
	public PeakValue input2;
	public PeakValue output1;
	public PeakValue output2;

	/**
	 * Only slot and chain are set here. mode starts at 0 and the meters at null until the chain
	 * fills them in.
	 */
	public ModuleView(int slot, EffectChain<?> chain) {
		this.slot = slot;
		this.chain = chain;
	}
}
