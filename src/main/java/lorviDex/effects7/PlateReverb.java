/*
 * Registers a reverb effect whose controls are taken mostly from parameter types defined in
 * HallReverb and RoomReverb. Mix comes from the context's shared mixParam, and the fifteen other
 * controls are bound to factory slots 0 to 14 in declaration order. Attack is registered under the
 * DynamicsParams key but uses a PercentParam rather than a time range. The remaining methods
 * return fixed identity strings.
 */
package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.effects7.DelayReverb.PercentParam;
import lorviDex.channel6.Params;
import lorviDex.channel6.Params.DynamicsParams;
import lorviDex.params5.ScaledParam;
import lorviDex.params5.StepParam;

public final class PlateReverb extends Effect {

    public PlateReverb(EffectContext context) {
        super(context);
    }

    @Override
    public final void initParameters() {
        addTypedProperty(Params.mix, ((EffectContext)(context)).mixParam);
        addNamedProperty("pDly", ((EffectContext)(context)).factories[0].floatParam(new HallReverb.PredelayParam()));
        // Size runs from 4 to 76 in 0.5 steps with one decimal: 72 / 0.5 = 144 intervals, or 145
        // values. Its unit suffix has no leading space.
        addNamedProperty("size", ((EffectContext)(context)).factories[1].floatParam(new StepParam("Size", 4, 76, .5f, "m", 1, 0)));
        ScaledParam decayParam = new ScaledParam("Decay", .3f, 25, 100, " s", 2, 0);
        // Raising the decimals after construction overrides the 2 that was passed to the
        // constructor, the same way OilcanDelay treats its time control.
        decayParam.decimals = 3;
        addNamedProperty("decay", ((EffectContext)(context)).factories[2].floatParam(decayParam));
        // Bass Mult. is shown with 0 decimals even though its range ends at fractional values such
        // as 0.25.
        addNamedProperty("bassMult", ((EffectContext)(context)).factories[3].floatParam(
                new ScaledParam("Bass Mult.", .25f, 4, 100, "", 0, 0)));
        addNamedProperty("damping", ((EffectContext)(context)).factories[4].floatParam(new HallReverb.DampingParam()));
        addNamedProperty("lc", ((EffectContext)(context)).factories[5].floatParam(new HallReverb.LoCutParam()));
        addNamedProperty("hi", ((EffectContext)(context)).factories[6].floatParam(new HallReverb.HiCutParam()));
        addTypedProperty(DynamicsParams.attack, ((EffectContext)(context)).factories[7].floatParam(new PercentParam("Attack")));
        addNamedProperty("spread", ((EffectContext)(context)).factories[8].floatParam(new HallReverb.SpreadParam()));
        addNamedProperty("diff", ((EffectContext)(context)).factories[9].floatParam(new RoomReverb.DiffusionParam()));
        addNamedProperty("spin", ((EffectContext)(context)).factories[10].floatParam(new StepParam("Spin", 0, 100, 1, "", 0, 0)));
        // The left and right echo and feedback controls are separate parameters on slots 11 to 14,
        // built from the same RoomReverb types with different labels.
        addNamedProperty("echoL", ((EffectContext)(context)).factories[11].floatParam(new RoomReverb.EchoParam("Echo L")));
        addNamedProperty("echoR", ((EffectContext)(context)).factories[12].floatParam(new RoomReverb.EchoParam("Echo R")));
        addNamedProperty("feedL", ((EffectContext)(context)).factories[13].floatParam(new RoomReverb.FeedParam("Feed L")));
        addNamedProperty("feedR", ((EffectContext)(context)).factories[14].floatParam(new RoomReverb.FeedParam("Feed R")));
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
