package lorviDex.fxunits;

import lorviDex.fx.EffectBase;

/**
 * The flanger effect type. Nothing declares its parameters, so it is the generic unit
 * ({@link GenericUnit}).
 */
public final class FlangerUnit extends GenericUnit {

    public FlangerUnit(EffectBase module) {
        super(module);
    }

    /**
     * Label and category are all this adds; the parameters come from GenericUnit.reset.
     */
    @Override
    public String getLabel() {
        return "Flanger";
    }

    @Override
    public String getCategory() {
        return "Modulation";
    }
}
