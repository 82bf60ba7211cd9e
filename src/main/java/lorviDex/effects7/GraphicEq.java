package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.StepParam;

/**
 * Eleven-band EQ. The output gain is on slot 1 and the bands on slots 2 to 12.
 */
public final class GraphicEq extends Effect {
    
    public GraphicEq(EffectContext context) {
        super(context);
    }
    
    @Override
    public final void initParameters() {
        // Mix goes up to 125 %, which is above full scale.
        addNamedProperty("mix", ((EffectContext)(context)).slots[0].attach(new StepParam("Mix", 0, 125, 1, " %", 0, 0)));
        // Every gain runs from -12 to +12 dB in 0.1 dB steps, giving 241 values, shown with 1
        // decimal.
        addNamedProperty("gain", ((EffectContext)(context)).slots[1].attach(new StepParam("Gain", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g31", ((EffectContext)(context)).slots[2].attach(new StepParam("31", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g63", ((EffectContext)(context)).slots[3].attach(new StepParam("63", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g125", ((EffectContext)(context)).slots[4].attach(new StepParam("125", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g250", ((EffectContext)(context)).slots[5].attach(new StepParam("250", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g500", ((EffectContext)(context)).slots[6].attach(new StepParam("500", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g1k", ((EffectContext)(context)).slots[7].attach(new StepParam("1k", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g2k", ((EffectContext)(context)).slots[8].attach(new StepParam("2k", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g4k", ((EffectContext)(context)).slots[9].attach(new StepParam("4k", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g8k", ((EffectContext)(context)).slots[10].attach(new StepParam("8k", -12, 12, .1f, " dB", 1, 0)));
        addNamedProperty("g16k", ((EffectContext)(context)).slots[11].attach(new StepParam("16k", -12, 12, .1f, " dB", 1, 0)));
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
        return "wing_fx_pia_sm";
    }
    
}
