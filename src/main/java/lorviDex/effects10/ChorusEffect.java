/*
 * Defines the chorus effect's three controls on slot parameters 0 to 2: detune from -100 to 100 in
 * units of "c", density as a 0 to 100 percentage, and a log-scaled low cut.
 */
package lorviDex.effects10;

import lorviDex.format.Formatter2;
import lorviDex.fxparams.LogScaleInfo;

public final class ChorusEffect extends EffectBase { // [Modulation] Chorus
    public ChorusEffect(EffectRack.EffectSlot module) {
        super(module);
    }

    @Override
    public final void reset() {
        addNamedProperty("detune", module.params[0].createFloatParam("Detune", -100, 100, 1, false, "c", 0, 0.5f));
        addNamedProperty("dens", module.params[1].createFloatParam("Density", 0, 100, 1, false, " %", 0, 0.5f));
        addNamedProperty("lc", module.params[2].floatParam(new LogScaleInfo(0.01f, 400, 55.125f, "Lowcut", " Hz", 0, 0.5f) {
            @Override
            public final String format(float y) {
                // The low cut's text comes from the scaled value passed to the frequency
                // formatter, not from the raw normalized position.
                return Formatter2.formatFrequency(scaleFromNormalized(y));
            }
        }));
    }

    @Override
    public final String getLabel() {
        return "Chorus";
    }

    @Override
    public final String getCategory() {
        return "Modulation";
    }
}
