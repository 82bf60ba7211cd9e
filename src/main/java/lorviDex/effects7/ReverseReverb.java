package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.channel6.Params;
import lorviDex.params5.ScaledParam;
import lorviDex.params5.StepParam;

/**
 * Reverb that takes its mix from the context's mix parameter. Slots 0 to 7 are used.
 */
public final class ReverseReverb extends Effect {

    public ReverseReverb(EffectContext context) {
        super(context);
    }

    @Override
    public final void initParameters() {
        addNamedProperty(Params.mix, ((EffectContext)(context)).mixParam);
        addNamedProperty("pDly", ((EffectContext)(context)).slots[0].attach(new HallReverb.PredelayParam()));
        addNamedProperty("rise", ((EffectContext)(context)).slots[1].attach(
                new StepParam("Rise", 0, 50, 1, "", 0, 0)));
        // Decay runs from 0.14 to 1 s on 100 scaled steps and is shown with 2 decimals.
        addNamedProperty("decay", ((EffectContext)(context)).slots[2].attach(
                new ScaledParam("Decay", .14f, 1, 100, " s", 2, 0)));
        addNamedProperty("diff", ((EffectContext)(context)).slots[3].attach(new HallReverb.DiffusionParam()));
        addNamedProperty("spread", ((EffectContext)(context)).slots[4].attach(
                new StepParam("Spread", 0, 100, 1, "", 0, 0)));
        addNamedProperty("lc", ((EffectContext)(context)).slots[5].attach(new HallReverb.LoCutParam()));
        // The hi-cut control is reused here under the label "Hi Freq".
        addNamedProperty("hiFreq", ((EffectContext)(context)).slots[6].attach(new HallReverb.HiCutParam("Hi Freq")));
        // Hi gain only cuts, from -30 to 0 dB in 0.5 steps.
        addNamedProperty("hiGain", ((EffectContext)(context)).slots[7].attach(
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
