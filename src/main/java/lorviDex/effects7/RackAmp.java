/*
 * Registers an amp simulation effect with eight knob-style controls on slots 0 to 7 and a cabinet
 * simulation on/off switch on slot 8. Every knob uses the nested RackAmpParam. The other effects
 * in this package also use it for their own 0 to 10 controls: MoodFilter for reso and drive, and
 * OilcanDelay for sustain, wobble and tone.
 */
package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.StepParam;

public final class RackAmp extends Effect {

    public RackAmp(EffectContext context) {
        super(context);
    }

    @Override
    public final void initParameters() {
        // Only preamp and output get the " dB" suffix; the other knobs use the one-argument form
        // and show no unit.
        addNamedProperty("preamp", ((EffectContext)(context)).factories[0].floatParam(new RackAmpParam("Preamp", " dB")));
        addNamedProperty("buzz", ((EffectContext)(context)).factories[1].floatParam(new RackAmpParam("Buzz")));
        addNamedProperty("punch", ((EffectContext)(context)).factories[2].floatParam(new RackAmpParam("Punch")));
        addNamedProperty("crunch", ((EffectContext)(context)).factories[3].floatParam(new RackAmpParam("Crunch")));
        addNamedProperty("drive", ((EffectContext)(context)).factories[4].floatParam(new RackAmpParam("Drive")));
        addNamedProperty("outGain", ((EffectContext)(context)).factories[5].floatParam(new RackAmpParam("Output", " dB")));
        addNamedProperty("lowEq", ((EffectContext)(context)).factories[6].floatParam(new RackAmpParam("Low EQ")));
        addNamedProperty("highEq", ((EffectContext)(context)).factories[7].floatParam(new RackAmpParam("High EQ")));
        addNamedProperty("cabSim", ((EffectContext)(context)).factories[8].createOnOffParam("Cab Sim"));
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
     * A 0 to 10 control in 0.1 steps with one decimal, which gives 101 values. The second argument
     * is only the unit suffix passed through to StepParam.
     */
    public static final class RackAmpParam extends StepParam {
        public RackAmpParam(String name) {
            // Defaults the suffix to an empty string, so the control has no unit.
            this(name, "");
        }

        public RackAmpParam(String name, String formatter) {
            super(name, 0, 10, 0.1f, formatter, 1, 0);
        }
    }
}
