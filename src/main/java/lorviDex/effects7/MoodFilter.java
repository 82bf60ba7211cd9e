package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.effects7.PercentParams.PercentParam;
import lorviDex.effects7.RackAmp.RackAmpParam;
import lorviDex.format.Formatter2;
import lorviDex.channel6.Params.DynamicsParams;
import lorviDex.params5.ScaledParam;
import lorviDex.params5.StepParam;

/**
 * Filter effect with an envelope and an LFO. Slots 0 to 13 are used in order.
 */
public final class MoodFilter extends Effect {
    
    public MoodFilter(EffectContext context) {
        super(context);
    }
    
    @Override
    public final void initParameters() {
        // Base frequency runs from 20 to 15000 on a scaled control with 100 steps. It is shown as
        // a count of the display value.
        addNamedProperty("base", ((EffectContext)(context)).slots[0].attach(
                new ScaledParam("Base", 20, 15000, 100, "", 0, 0) {
                    @Override
                    public final String formatValue(float value) {
                        return Formatter2.formatCount(toDisplay(value));
                    }
                }));
        // Switch indices follow the array order, so 0 is LP and 3 is NOTCH. Reordering the array
        // changes what stored values mean.
        addNamedProperty("type", ((EffectContext)(context)).slots[1].attachSwitch(new String[] {
            "LP",
            "HP",
            "BP",
            "NOTCH"
        }, "Type", 0));
        // Slope has two choices: index 0 is "12" and index 1 is "24".
        addNamedProperty("slope", ((EffectContext)(context)).slots[2].attachSwitch(new String[] {
            "12",
            "24"
        }, "Slope", 0));
        addNamedProperty("reso", ((EffectContext)(context)).slots[3].attach(new RackAmpParam("Reso")));
        addNamedProperty("drive", ((EffectContext)(context)).slots[4].attach(new RackAmpParam("Drive")));
        addNamedProperty("env", ((EffectContext)(context)).slots[5].attach(new RoomReverb.FeedParam("Env")));
        addNamedProperty(DynamicsParams.attack, ((EffectContext)(context)).slots[6].attach(
                new ScaledParam("Attack", 10, 250, 100, " ms", 0, 0)));
        addNamedProperty(DynamicsParams.hold, ((EffectContext)(context)).slots[7].attach(
                new ScaledParam("Hold", 1, 500, 100, " ms", 0, 0)));
        addNamedProperty(DynamicsParams.release, ((EffectContext)(context)).slots[8].attach(
                new ScaledParam("Release", 10, 500, 100, " ms", 0, 0)));
        addNamedProperty("mix", ((EffectContext)(context)).slots[9].attach(new PercentParam("Mix")));
        addNamedProperty("lfo", ((EffectContext)(context)).slots[10].attach(new PercentParam("LFO")));
        // Speed runs from 0.05 to 20 Hz on 300 scaled steps and is shown with 2 decimals.
        addNamedProperty("speed", ((EffectContext)(context)).slots[11].attach(
                new ScaledParam("Speed", .05f, 20, 300, " Hz", 2, 0)));
        addNamedProperty("phase", ((EffectContext)(context)).slots[12].attach(
                new StepParam("Phase", 0, 180, 1, "", 0, 0)));
        // Seven LFO shapes. The index maps by array position, so the order must stay fixed.
        addNamedProperty("lfoWave", ((EffectContext)(context)).slots[13].attachSwitch(new String[] {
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
