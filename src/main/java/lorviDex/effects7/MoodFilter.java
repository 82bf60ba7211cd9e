/*
 * Registers a filter effect with fourteen parameters bound to factory slots 0 to 13 in declaration
 * order. It reuses parameter types defined elsewhere: RackAmpParam for reso and drive,
 * PercentParam for mix and LFO depth, and RoomReverb.FeedParam for env. Attack, hold and release
 * are registered under the shared DynamicsParams keys rather than string names, so code that looks
 * up dynamics timing by those keys finds them here too. The remaining methods return fixed
 * identity strings.
 */
package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.effects7.DelayReverb.PercentParam;
import lorviDex.effects7.RackAmp.RackAmpParam;
import lorviDex.format.Formatter2;
import lorviDex.channel6.Params.DynamicsParams;
import lorviDex.params5.ScaledParam;
import lorviDex.params5.StepParam;

public final class MoodFilter extends Effect {
    
    public MoodFilter(EffectContext context) {
        super(context);
    }
    
    @Override
    public final void initParameters() {
        // Base frequency spans 20 to 15000 on 100 scaled steps.
        addNamedProperty("base", ((EffectContext)(context)).factories[0].floatParam(
                new ScaledParam("Base", 20, 15000, 100, "", 0, 0) {
                    @Override
                    public final String formatValue(float value) {
                        // Instead of the default formatting, the value is first converted with
                        // toDisplay and then passed through Formatter2.formatCount.
                        return Formatter2.formatCount(toDisplay(value));
                    }
                }));
        // Filter type is a four-way choice; its index follows the array order, from LP at 0 to
        // NOTCH at 3.
        addNamedProperty("type", ((EffectContext)(context)).factories[1].createChoice(new String[] {
            "LP",
            "HP",
            "BP",
            "NOTCH"
        }, "Type", 0));
        addNamedProperty("slope", ((EffectContext)(context)).factories[2].createChoice(new String[] {
            "12",
            "24"
        }, "Slope", 0));
        // RackAmpParam gives 0 to 10 in 0.1 steps with one decimal, which is 101 values.
        addNamedProperty("reso", ((EffectContext)(context)).factories[3].floatParam(new RackAmpParam("Reso")));
        addNamedProperty("drive", ((EffectContext)(context)).factories[4].floatParam(new RackAmpParam("Drive")));
        addNamedProperty("env", ((EffectContext)(context)).factories[5].floatParam(new RoomReverb.FeedParam("Env")));
        addTypedProperty(DynamicsParams.attack, ((EffectContext)(context)).factories[6].floatParam(
                new ScaledParam("Attack", 10, 250, 100, " ms", 0, 0)));
        addTypedProperty(DynamicsParams.hold, ((EffectContext)(context)).factories[7].floatParam(
                new ScaledParam("Hold", 1, 500, 100, " ms", 0, 0)));
        addTypedProperty(DynamicsParams.release, ((EffectContext)(context)).factories[8].floatParam(
                new ScaledParam("Release", 10, 500, 100, " ms", 0, 0)));
        addNamedProperty("mix", ((EffectContext)(context)).factories[9].floatParam(new PercentParam("Mix")));
        addNamedProperty("lfo", ((EffectContext)(context)).factories[10].floatParam(new PercentParam("LFO")));
        addNamedProperty("speed", ((EffectContext)(context)).factories[11].floatParam(
                new ScaledParam("Speed", .05f, 20, 300, " Hz", 2, 0)));
        // Phase runs from 0 to 180 in whole steps, which is 181 values.
        addNamedProperty("phase", ((EffectContext)(context)).factories[12].floatParam(
                new StepParam("Phase", 0, 180, 1, "", 0, 0)));
        // The LFO wave choice has seven entries, indexed 0 (TRI) to 6 (RND).
        addNamedProperty("lfoWave", ((EffectContext)(context)).factories[13].createChoice(new String[] {
            "TRI",
            "SIN",
            "SAW+",
            "SAW-",
            "RMP",
            "SQU",
            "RND"
        }, "LFO Wave", 0));
    }
    
    @Override
    public final String getDisplayName() {
        return "Mood Filter";
    }
    
    @Override
    public final String getCategory() {
        return "Filter";
    }
    
    @Override
    public final String getEffectId() {
        return "wing_fx_mood_sm";
    }

}
