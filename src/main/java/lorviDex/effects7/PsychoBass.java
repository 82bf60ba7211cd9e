/*
 * Registers a bass enhancement effect with four parameters on factory slots 0 to 3: two gain
 * controls, a crossover frequency and a solo switch. The remaining methods return fixed identity
 * strings.
 */
package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.ScaledParam;
import lorviDex.params5.StepParam;

public final class PsychoBass extends Effect {
    
    public PsychoBass(EffectContext context) {
        super(context);
    }
    
    @Override
    public final void initParameters() {
        // Intensity runs from -24 to +6 dB in 0.5 steps, which is 61 values. Bass gain can only
        // cut, from -60 to 0 dB, which is 121 values.
        addNamedProperty("intensity", ((EffectContext)(context)).factories[0].floatParam(
                new StepParam("Intensity", -24, 6, .5f, " dB", 1, 0)));
        addNamedProperty("bassGain", ((EffectContext)(context)).factories[1].floatParam(
                new StepParam("Bass Gain", -60, 0, .5f, " dB", 1, 0)));
        // The crossover spans 32 to 200 Hz on 50 scaled steps and is shown without decimals.
        addNamedProperty("xOFreq", ((EffectContext)(context)).factories[2].floatParam(new ScaledParam("X-Over", 32, 200, 50, " Hz", 0, 0)));
        addNamedProperty("solo", ((EffectContext)(context)).factories[3].createOnOffParam("Solo"));
    }
    
    @Override
    public final String getDisplayName() {
        return "Psycho Bass";
    }
    
    @Override
    public final String getCategory() {
        return "Misc";
    }
    
    @Override
    public final String getEffectId() {
        return "wing_fx_p-bass_sm";
    }
    
}
