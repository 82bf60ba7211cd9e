package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.channel6.Params.DynamicsParams;
import lorviDex.params5.ScaledParam;
import lorviDex.params5.StepParam;

/**
 * Modulation effect on slots 0 to 11.
 */
public final class Phaser extends Effect {

    public Phaser(EffectContext context) {
        super(context);
    }

    @Override
    public final void initParameters() {
        // Speed runs from 0.05 to 5 Hz on 200 scaled steps and is shown with no decimals.
        addNamedProperty("speed", ((EffectContext)(context)).slots[0].attach(
                new ScaledParam("Speed", 0.05f, 5, 200, " Hz", 0, 0)));
        addNamedProperty("phase", ((EffectContext)(context)).slots[1].attach(new StepParam("Phase", 0, 180, 1, "", 0, 0)));
        // Wave runs from -50 to 50 in whole steps, so 0 is the centre.
        addNamedProperty("wave", ((EffectContext)(context)).slots[2].attach(new StepParam("Wave", -50, 50, 1, "", 0, 0)));
        // Range is limited to 2..98 %, so neither extreme is reachable.
        addNamedProperty("range", ((EffectContext)(context)).slots[3].attach(new StepParam("Range", 2, 98, 1, " %", 0, 0)));
        addNamedProperty("depth", ((EffectContext)(context)).slots[4].attach(new StepParam("Depth", 0, 100, 1, " %", 0, 0)));
        addNamedProperty("envMod", ((EffectContext)(context)).slots[5].attach(new StepParam("Env. Mod", -100, 100, 1, " %", 0, 0)));
        addNamedProperty(DynamicsParams.attack, ((EffectContext)(context)).slots[6].attach(
                new ScaledParam("Attack", 10, 1000, 200, " ms", 0, 0)));
        addNamedProperty(DynamicsParams.hold, ((EffectContext)(context)).slots[7].attach(
                new ScaledParam("Hold", 10, 2000, 200, " ms", 0, 0)));
        addNamedProperty(DynamicsParams.release, ((EffectContext)(context)).slots[8].attach(
                new ScaledParam("Release", 10, 1000, 200, " ms", 0, 0)));
        addNamedProperty("mix", ((EffectContext)(context)).slots[9].attach(new StepParam("Mix", 0, 100, 1, " %", 0, 0)));
        // Stages runs from 2 to 12 in steps of 1.
        addNamedProperty("stages", ((EffectContext)(context)).slots[10].attach(new StepParam("Stages", 2, 12, 1, "", 0, 0)));
        addNamedProperty("reso", ((EffectContext)(context)).slots[11].attach(new StepParam("Reso.", 0, 80, 1, "", 0, 0)));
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
