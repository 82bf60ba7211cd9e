package lorviDex.fxrack;

import lorviDex.effect.EffectNode;

/**
 * Base for effect models whose owning module is an EffectContext; it adds nothing to EffectNode.
 */
public abstract class Effect extends EffectNode<EffectContext> {
    public Effect(EffectContext module) { super(module); }
}
