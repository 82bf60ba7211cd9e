package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.StepParam;

/**
 * Amp simulator on slots 0 to 8. Its shared parameter type is reused by other effects.
 */
public final class RackAmp extends Effect {

    public RackAmp(EffectContext context) {
        super(context);
    }

    @Override
    public final void initParameters() {
        // Preamp and Output show a " dB" suffix; the other knobs show no unit.
        addNamedProperty("preamp", ((EffectContext)(context)).slots[0].attach(new RackAmpParam("Preamp", " dB")));
        addNamedProperty("buzz", ((EffectContext)(context)).slots[1].attach(new RackAmpParam("Buzz")));
        addNamedProperty("punch", ((EffectContext)(context)).slots[2].attach(new RackAmpParam("Punch")));
        addNamedProperty("crunch", ((EffectContext)(context)).slots[3].attach(new RackAmpParam("Crunch")));
        addNamedProperty("drive", ((EffectContext)(context)).slots[4].attach(new RackAmpParam("Drive")));
        addNamedProperty("outGain", ((EffectContext)(context)).slots[5].attach(new RackAmpParam("Output", " dB")));
        addNamedProperty("lowEq", ((EffectContext)(context)).slots[6].attach(new RackAmpParam("Low EQ")));
        addNamedProperty("highEq", ((EffectContext)(context)).slots[7].attach(new RackAmpParam("High EQ")));
        addNamedProperty("cabSim", ((EffectContext)(context)).slots[8].attachOnOff("Cab Sim"));
    }

    @Override
    public final String getDisplayName() {
        return "Rack Amp";
    }

    @Override
    public final String getCategory() {
        return "Guitar";
    }

    @Override
    public final String getEffectId() {
        return "wing_fx_rackamp_sm";
    }

    /**
     * Shared 0..10 knob in 0.1 steps with 1 decimal, giving 101 values. Changing it also changes
     * the other effects that use it.
     */
    public static final class RackAmpParam extends StepParam {
        public RackAmpParam(String name) {
            this(name, "");
        }

        public RackAmpParam(String name, String formatter) {
            super(name, 0, 10, 0.1f, formatter, 1, 0);
        }
    }
}
