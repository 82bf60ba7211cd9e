/*
 * Defines the reverb controls on slot parameters 0 to 5: a decay time, HF and bass percentages,
 * log-scaled high and low cuts shown as frequencies, and a pre-delay. The time scale comes from
 * createTimeParam, so a subclass can change only that range while reusing the rest.
 */
package lorviDex.effects10;

import lorviDex.format.Formatter2;
import lorviDex.choice.Choices;
import lorviDex.fxparams.LogScaleInfo;
import lorviDex.fxparams.PreDelayInfo;

public class ReverbEffect extends EffectBase { // [Reverb] Reverb

    public ReverbEffect(EffectRack.EffectSlot module) {
        super(module);
    }

    @Override
    public final void reset() {
        addNamedProperty("t", module.params[0].floatParam(createTimeParam()));
        addNamedProperty("hf", module.params[1].createFloatParam("HF", 0, 100, 1, false, " %", 0, 0.5f));
        addNamedProperty("bass", module.params[2].createFloatParam("Bass", 0, 100, 1, false, " %", 0, 0.5f));
        addNamedProperty("hi", module.params[3].floatParam(new LogScaleInfo(0.01f, 400f, 55.125f, "Highcut", " Hz", 0, 0.5f) {
            @Override
            public final String format(float y) {
                return Formatter2.formatFrequency(scaleFromNormalized(y));
            }
        }));
        addNamedProperty("lc", module.params[4].floatParam(new LogScaleInfo(0.01f, 20, 250, "Lowcut", " Hz", 0, 0.5f) {
            @Override
            public final String format(float y) {
                return Formatter2.formatFrequency(scaleFromNormalized(y));
            }
        }));
        addNamedProperty("pDly", module.params[5].floatParam(new PreDelayInfo()));
    }

    /**
     * Default time scale. RoomEffect overrides this hook, and reset calls it on every reset.
     */
    protected Choices createTimeParam() {
        return new LogScaleInfo(0.01f, 300f, 26.666666666666668f, "Time", " ms", 0, 0.5f);
    }

    @Override
    public String getLabel() {
        return "Reverb";
    }

    @Override
    public final String getCategory() {
        return "Reverb";
    }
}
