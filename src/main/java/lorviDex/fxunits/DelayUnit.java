package lorviDex.fxunits;

import lorviDex.fx.EffectBase;

/**
 * The delay effect type. Nothing declares its parameters, so it is the generic unit
 * ({@link GenericUnit}).
 */
public final class DelayUnit extends GenericUnit {

    public DelayUnit(EffectBase module) {
        super(module);
    }

    /**
     * Label and category are all this adds; GenericUnit builds the parameters.
     */
    @Override
    public String getLabel() {
        return "Delay";
    }

    @Override
    public String getCategory() {
        return "Delay";
    }
}
