package lorviDex.effects10;

import lorviDex.effect.EffectNode;
import lorviDex.observe.Property;
import lorviDex.params.Param;

/**
 * Common base for the effects held in one EffectRack slot.
 */
public abstract class EffectBase extends EffectNode<EffectRack.EffectSlot> {
    protected EffectBase(EffectRack.EffectSlot module) {
        super(module);
    }

    /** Adds a parameter of the effect under the key; the same as addNamedProperty. */
    protected final Param addParameter(String key, Property<?> property) {
        return addNamedProperty(key, property);
    }
}
