/*
 * Registers a graphic equalizer effect with twelve float parameters: a mix, an overall gain and
 * ten band gains labelled 31 through 16k. Each parameter is bound, in declaration order, to
 * factory slots 0 to 11 of the effect context. The other three methods return fixed strings that
 * identify the effect. The context is cast to EffectContext on every access, so it must be one.
 */
package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.StepParam;

public final class GraphicEq extends Effect {
    
    public GraphicEq(EffectContext context) {
        super(context);
    }
    
    @Override
    public final void initParameters() {
        // Mix runs from 0 to 125 % in whole steps, which gives 126 values, so the setting can go
        // above 100 %.
        addNamedProperty("mix", ((EffectContext)(context)).factories[0].floatParam(new StepParam("Mix", 0, 125, 1, " %", 0, 0)));
        // Overall gain and every band below share one range: -12 to +12 dB in 0.1 dB steps with
        // one decimal. That is 24 / 0.1 = 240 intervals, or 241 values.
        addNamedProperty("gain", ((EffectContext)(context)).factories[1].floatParam(new StepParam("Gain", -12, 12, .1f, " dB", 1, 0)));
        // Each band key is "g" plus its label, and each band takes the next slot in turn, from g31
        // in slot 2 to g16k in slot 11.
        addNamedProperty("g31", ((EffectContext)(context)).factories[2].floatParam(new StepParam("31", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g63", ((EffectContext)(context)).factories[3].floatParam(new StepParam("63", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g125", ((EffectContext)(context)).factories[4].floatParam(new StepParam("125", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g250", ((EffectContext)(context)).factories[5].floatParam(new StepParam("250", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g500", ((EffectContext)(context)).factories[6].floatParam(new StepParam("500", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g1k", ((EffectContext)(context)).factories[7].floatParam(new StepParam("1k", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g2k", ((EffectContext)(context)).factories[8].floatParam(new StepParam("2k", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g4k", ((EffectContext)(context)).factories[9].floatParam(new StepParam("4k", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g8k", ((EffectContext)(context)).factories[10].floatParam(new StepParam("8k", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g16k", ((EffectContext)(context)).factories[11].floatParam(new StepParam("16k", -12, 12, .1f, " dB", 1, 0)));
    }
    
    @Override
    public final String getDisplayName() {
        return "Pia";
    }
    
    @Override
    public final String getCategory() {
        return "EQ";
    }

    @Override
    public final String getEffectId() {
        // The effect id is a separate string from the display name, and neither is derived from
        // the other.
        return "wing_fx_pia_sm";
    }
    
}
