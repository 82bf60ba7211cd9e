/*
 * Common parent that ties each effect node to an EffectRack.EffectSlot, whose params its
 * subclasses bind.
 */
package lorviDex.effects10;

import lorviDex.effect.EffectNode;

public abstract class EffectBase extends EffectNode<EffectRack.EffectSlot> {
    protected EffectBase(EffectRack.EffectSlot module) {
        super(module);
    }
}
