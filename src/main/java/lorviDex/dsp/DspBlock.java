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
}
