package lorviDex.fxunits;

import lorviDex.fx.EffectBase;

/**
 * The echo effect type. Nothing declares its parameters, so it is the generic unit
 * ({@link GenericUnit}).
 */
public final class EchoUnit extends GenericUnit {

    public EchoUnit(EffectBase module) {
        super(module);
    }

    /**
     * Label and category are all this adds; GenericUnit builds the parameters.
     */
    @Override
    public String getLabel() {
        return "Echo";
    }

    @Override
    public String getCategory() {
        return "Delay";
    }
}
