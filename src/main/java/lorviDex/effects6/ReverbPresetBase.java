package lorviDex.effects6;

import lorviDex.effect.EffectNode;

/**
 * Common base for the presets in EffectRack; it adds nothing beyond EffectNode.
 */
public abstract class ReverbPresetBase extends EffectNode<EffectRack> {

	protected ReverbPresetBase(EffectRack parent) {
		super(parent);
	}
}
