package lorviDex.fxtype;

import lorviDex.effect.ModuleSlot;
import lorviDex.reverb.ReverbEffect;

/**
 * The "Chamber" type of a reverb effect slot. Nothing in the tree declares its parameters, so it is
 * the generic module node that ReverbEffect.getModule gives for an undeclared type (ModuleSlot),
 * named after its type.
 */
public final class ChamberFx extends ModuleSlot {
    public ChamberFx(ReverbEffect effect) {
        super(effect);
    }

    @Override
    public String getLabel() {
        // A fixed label; the parameters still come from the generic ModuleSlot node.
        return "Chamber";
    }
}
