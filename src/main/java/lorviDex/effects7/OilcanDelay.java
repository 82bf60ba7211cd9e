/*
 * Registers a delay effect with a time control and three knob-style controls. Mix uses the
 * context's shared mixParam rather than a factory slot, so the factory slots start at 0 with time.
 * Sustain, wobble and tone reuse RackAmpParam, giving each the range 0 to 10 in 0.1 steps. Each
 * parameter takes the next slot, ending at slot 3.
 */
package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.effects7.RackAmp.RackAmpParam;
import lorviDex.channel6.Params;
import lorviDex.params5.StepParam;

public final class OilcanDelay extends Effect {

    public OilcanDelay(EffectContext context) {
        super(context);
    }

    @Override
    public final void initParameters() {
        addTypedProperty(Params.mix, ((EffectContext)(context)).mixParam);
        // Time runs from 0 to 10 s in 0.01 s steps, giving 1001 values. The decimals are raised to 3
        // after construction.
        StepParam timeParam = new StepParam("Time", 0F, 10F, .01F, " s", 2, 0F);
        // Because this change is made after the parameter is built, it overrides the 2 decimals
        // that were passed to the constructor.
        timeParam.decimals = 3;
        addNamedProperty("t", ((EffectContext)(context)).factories[0].floatParam(timeParam));
        addNamedProperty("sustain", ((EffectContext)(context)).factories[1].floatParam(new RackAmpParam("Sustain")));
        addNamedProperty("wobble", ((EffectContext)(context)).factories[2].floatParam(new RackAmpParam("Wobble")));
        addNamedProperty("tone", ((EffectContext)(context)).factories[3].floatParam(new RackAmpParam("Tone")));
    }
    
    @Override
    public final String getDisplayName() {
        return "Oilcan Delay";
    }
    
    @Override
    public final String getCategory() {
        return "Delay";
    }

    @Override
    public final String getEffectId() {
        return "wing_fx_oilcan_sm";
    }
}
