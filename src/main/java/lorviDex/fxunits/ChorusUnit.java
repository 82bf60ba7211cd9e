package lorviDex.fxunits;

import lorviDex.fx.EffectBase;

/**
 * The chorus effect type. Nothing declares its parameters, so it is the generic unit
 * ({@link GenericUnit}).
 */
public final class ChorusUnit extends GenericUnit {

    public ChorusUnit(EffectBase module) {
        super(module);
    }

    /**
     * Label and category are all this adds; the parameters come from GenericUnit.reset.
     */
    @Override
    public String getLabel() {
        return "Chorus";
    }

    @Override
    public String getCategory() {
        return "Modulation";
    }
}
