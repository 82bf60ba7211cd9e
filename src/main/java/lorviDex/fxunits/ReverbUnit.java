package lorviDex.fxunits;

import lorviDex.fx.EffectBase;

/**
 * The reverb effect type. Nothing declares its parameters, so it is the generic unit
 * ({@link GenericUnit}).
 */
public final class ReverbUnit extends GenericUnit {

    public ReverbUnit(EffectBase module) {
        super(module);
    }

    /**
     * Label and category are all this adds; the parameters come from GenericUnit.reset.
     */
    @Override
    public String getLabel() {
        return "Reverb";
    }

    @Override
    public String getCategory() {
        return "Reverb";
    }
}
