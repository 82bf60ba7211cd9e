/*
 * Registers a phaser effect with twelve parameters bound to factory slots 0 to 11 in declaration
 * order. The parameters cover LFO shape and rate, sweep range and depth, and an envelope
 * modulation amount with its own attack, hold and release timing. Each control has a fixed range
 * and step. Mix here is an ordinary factory parameter on slot 9, not the context's shared
 * mixParam.
 */
package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.channel6.Params.DynamicsParams;
import lorviDex.params5.ScaledParam;
import lorviDex.params5.StepParam;

public final class Phaser extends Effect {

    public Phaser(EffectContext context) {
        super(context);
    }

    @Override
    public final void initParameters() {
        // Speed runs from 0.05 to 5 Hz on 200 scaled steps and is shown with two decimals.
        addNamedProperty("speed", ((EffectContext)(context)).factories[0].floatParam(
                new ScaledParam("Speed", 0.05f, 5, 200, " Hz", 2, 0)));
        addNamedProperty("phase", ((EffectContext)(context)).factories[1].floatParam(new StepParam("Phase", 0, 180, 1, "", 0, 0)));
        // Wave is centred on zero and runs from -50 to 50 in whole steps, which is 101 values.
        addNamedProperty("wave", ((EffectContext)(context)).factories[2].floatParam(new StepParam("Wave", -50, 50, 1, "", 0, 0)));
        // Range stops short of both ends, at 2 and 98 %.
        addNamedProperty("range", ((EffectContext)(context)).factories[3].floatParam(new StepParam("Range", 2, 98, 1, " %", 0, 0)));
        addNamedProperty("depth", ((EffectContext)(context)).factories[4].floatParam(new StepParam("Depth", 0, 100, 1, " %", 0, 0)));
        // Env. Mod is signed, from -100 to 100 %, which is 201 values, so it can push the sweep
        // either way.
        addNamedProperty("envMod", ((EffectContext)(context)).factories[5].floatParam(new StepParam("Env. Mod", -100, 100, 1, " %", 0, 0)));
        // Attack, hold and release each use 200 scaled steps and are registered under the shared
        // DynamicsParams keys. Hold reaches 2000 ms, while the other two stop at 1000 ms.
        addTypedProperty(DynamicsParams.attack, ((EffectContext)(context)).factories[6].floatParam(
                new ScaledParam("Attack", 10, 1000, 200, " ms", 0, 0)));
        addTypedProperty(DynamicsParams.hold, ((EffectContext)(context)).factories[7].floatParam(
                new ScaledParam("Hold", 10, 2000, 200, " ms", 0, 0)));
        addTypedProperty(DynamicsParams.release, ((EffectContext)(context)).factories[8].floatParam(
                new ScaledParam("Release", 10, 1000, 200, " ms", 0, 0)));
        addNamedProperty("mix", ((EffectContext)(context)).factories[9].floatParam(new StepParam("Mix", 0, 100, 1, " %", 0, 0)));
        // Stages is a whole number from 2 to 12, which is 11 values.
        addNamedProperty("stages", ((EffectContext)(context)).factories[10].floatParam(new StepParam("Stages", 2, 12, 1, "", 0, 0)));
        addNamedProperty("reso", ((EffectContext)(context)).factories[11].floatParam(new StepParam("Reso.", 0, 80, 1, "", 0, 0)));
    }

    @Override
    public final String getDisplayName() {
        return "Phaser";
    }

    @Override
    public final String getCategory() {
        return "Modulation";
    }

    @Override
    public final String getEffectId() {
        return "wing_fx_phaser_sm";
    }
}
