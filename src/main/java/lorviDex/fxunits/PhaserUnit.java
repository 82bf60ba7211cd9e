package lorviDex.fxunits;

import lorviDex.fx.EffectBase;

/**
 * The phaser effect type. Nothing declares its parameters, so it is the generic unit
 * ({@link GenericUnit}).
 */
public final class PhaserUnit extends GenericUnit {

    public PhaserUnit(EffectBase module) {
        super(module);
    }

    /**
     * Label and category are all this adds; the parameters come from GenericUnit.reset.
     */
    @Override
    public String getLabel() {
        return "Phaser";
    }

    @Override
    public String getCategory() {
        return "Modulation";
    }
}
