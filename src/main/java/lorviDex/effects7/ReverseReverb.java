/*
 * Registers a reverse reverb effect. Mix comes from the context's shared mixParam, and eight
 * controls are bound to factory slots 0 to 7 in declaration order. Pre-delay, diffusion, low cut
 * and high frequency reuse HallReverb parameter types, while rise, decay, spread and high gain are
 * defined here. The remaining methods return fixed identity strings.
 */
package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.channel6.Params;
import lorviDex.params5.ScaledParam;
import lorviDex.params5.StepParam;

public final class ReverseReverb extends Effect {

    public ReverseReverb(EffectContext context) {
        super(context);
    }

    @Override
    public final void initParameters() {
        addTypedProperty(Params.mix, ((EffectContext)(context)).mixParam);
        addNamedProperty("pDly", ((EffectContext)(context)).factories[0].floatParam(new HallReverb.PredelayParam()));
        addNamedProperty("rise", ((EffectContext)(context)).factories[1].floatParam(
                new StepParam("Rise", 0, 50, 1, "", 0, 0)));
        // Decay spans only 0.14 to 1 s on 100 scaled steps, which is much shorter than
        // PlateReverb's range of up to 25 s.
        addNamedProperty("decay", ((EffectContext)(context)).factories[2].floatParam(
                new ScaledParam("Decay", .14f, 1, 100, " s", 2, 0)));
        addNamedProperty("diff", ((EffectContext)(context)).factories[3].floatParam(new HallReverb.DiffusionParam()));
        addNamedProperty("spread", ((EffectContext)(context)).factories[4].floatParam(
                new StepParam("Spread", 0, 100, 1, "", 0, 0)));
        addNamedProperty("lc", ((EffectContext)(context)).factories[5].floatParam(new HallReverb.LoCutParam()));
        // Unlike PlateReverb, which uses the no-argument HiCutParam, this passes a label so the
        // control reads "Hi Freq".
        addNamedProperty("hiFreq", ((EffectContext)(context)).factories[6].floatParam(new HallReverb.HiCutParam("Hi Freq")));
        // High gain runs in 0.5 dB steps, which gives 61 values.
        addNamedProperty("hiGain", ((EffectContext)(context)).factories[7].floatParam(
                new StepParam("Hi Gain", -30, 0, .5f, " dB", 1, 0)));
        // Rise - 0 - 50
        // decay: 0.14 - 1 sec, 2 decimals
        // spread 0 - 100
        // hi gain 0 to -30 dB

    }

    @Override
    public final String getDisplayName() {
        return "Reverse Reverb";
    }

    @Override
    public final String getCategory() {
        return "Reverb";
    }

    @Override
    public final String getEffectId() {
        return "wing_fx_reverse_sm";
    }
}
