package lorviDex.fxunits;

import lorviDex.fx.EffectBase;

/**
 * The synth effect type. Nothing declares its parameters, so it is the generic unit
 * ({@link GenericUnit}).
 */
public final class SynthUnit extends GenericUnit {

    public SynthUnit(EffectBase module) {
        super(module);
    }

    /**
     * Label and category are all this adds; GenericUnit builds the parameters.
     */
    @Override
    public String getLabel() {
        return "Synth";
    }

    @Override
    public String getCategory() {
        return "Misc";
    }
}
