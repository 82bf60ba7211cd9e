package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.effects7.PercentParams.PercentParam;
import lorviDex.channel6.Params;
import lorviDex.channel6.Params.DynamicsParams;
import lorviDex.params5.ScaledParam;
import lorviDex.params5.StepParam;

/**
 * Reverb that takes its mix from the context's mix parameter. Slots 0 to 14 are used.
 */
public final class PlateReverb extends Effect {

    public PlateReverb(EffectContext context) {
        super(context);
    }

    @Override
    public final void initParameters() {
        addNamedProperty(Params.mix, ((EffectContext)(context)).mixParam);
        addNamedProperty("pDly", ((EffectContext)(context)).slots[0].attach(new HallReverb.PredelayParam()));
        // Size runs from 4 to 76 m in 0.5 steps.
        addNamedProperty("size", ((EffectContext)(context)).slots[1].attach(new StepParam("Size", 4, 76, .5f, "m", 1, 0)));
        // Decay runs from 0.3 to 25 s on 100 scaled steps. Precision is raised to 3 after
        // construction.
        ScaledParam decayParam = new ScaledParam("Decay", .3f, 25, 100, " s", 2, 0);
        decayParam.decimals = 3;
        addNamedProperty("decay", ((EffectContext)(context)).slots[2].attach(decayParam));
        addNamedProperty("bassMult", ((EffectContext)(context)).slots[3].attach(
                new ScaledParam("Bass Mult.", .25f, 4, 100, "", 0, 0)));
        addNamedProperty("damping", ((EffectContext)(context)).slots[4].attach(new HallReverb.DampingParam()));
        addNamedProperty("lc", ((EffectContext)(context)).slots[5].attach(new HallReverb.LoCutParam()));
        addNamedProperty("hi", ((EffectContext)(context)).slots[6].attach(new HallReverb.HiCutParam()));
        // Attack is given as a percent control here.
        addNamedProperty(DynamicsParams.attack, ((EffectContext)(context)).slots[7].attach(new PercentParam("Attack")));
        addNamedProperty("spread", ((EffectContext)(context)).slots[8].attach(new HallReverb.SpreadParam()));
        addNamedProperty("diff", ((EffectContext)(context)).slots[9].attach(new RoomReverb.DiffusionParam()));
        addNamedProperty("spin", ((EffectContext)(context)).slots[10].attach(new StepParam("Spin", 0, 100, 1, "", 0, 0)));
        addNamedProperty("echoL", ((EffectContext)(context)).slots[11].attach(new RoomReverb.EchoParam("Echo L")));
        addNamedProperty("echoR", ((EffectContext)(context)).slots[12].attach(new RoomReverb.EchoParam("Echo R")));
        addNamedProperty("feedL", ((EffectContext)(context)).slots[13].attach(new RoomReverb.FeedParam("Feed L")));
        addNamedProperty("feedR", ((EffectContext)(context)).slots[14].attach(new RoomReverb.FeedParam("Feed R")));
        // bass mult: 0.25-4
    }

    @Override
    public final String getDisplayName() {
        return "Plate Reverb";
    }

    @Override
    public final String getCategory() {
        return "Reverb";
    }

    @Override
    public final String getEffectId() {
        return "wing_fx_ambi_sm";
    }
}
