package lorviDex.patch;

import lorviDex.effect.EffectModule;
import lorviDex.effect.ModuleSlot;
import lorviDex.dynamics7.GainScaleTable;

/**
 * Effect mode 38 of the channel effect slots. Nothing in the program declares its parameters, so
 * it is built as the slot for an undeclared mode: a {@link ModuleSlot} on its module, which also
 * keeps the gain scale table it is given.
 */
public final class EffectMode38 extends ModuleSlot {

    /** Gain scale table given by the slot. */
    public final GainScaleTable scale;

    /**
     * The table reference is stored without a check, so a null table leaves scale null for every
     * reader.
     */
    public EffectMode38(EffectModule module, GainScaleTable scale) {
        super(module);
        this.scale = scale;
    }
}
