package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.channel6.Params;
import lorviDex.channel6.Params.DynamicsParams;
import lorviDex.model2.FloatValue;
import lorviDex.params5.ScaledParam;
import lorviDex.params5.StepParam;
import lorviDex.scales.ValueRange;

/**
 * Limiter whose seven controls sit at slot to slot + 6, from the base given at construction. It
 * can therefore be placed inside a composite effect.
 */
public final class PrecisionLimiter extends Effect {
    
    public PrecisionLimiter(EffectContext context, int slot) {
        super(context);
    
        this.slot = slot;
    }
    
    @Override
    public final void initParameters() {
        // Ports 0 and 1 are input and output metering. Both share one scale instance.
        inputPort = context.port(0);
        outputPort = context.port(1);
        inputPort.range = new LimiterDbScale();
        outputPort.range = inputPort.range;
        addNamedProperty(DynamicsParams.inputGain, ((EffectContext)(context)).slots[slot].attach(
                new StepParam("Input", 0, 18, .25f, " dB", 1, 0)));
        addNamedProperty(Params.gain, ((EffectContext)(context)).slots[slot + 1].attach(
                new StepParam("Output", -18, 0, .25f, " dB", 1, 0)));
        addNamedProperty("squeeze", ((EffectContext)(context)).slots[slot + 2].attach(
                new StepParam("Squeeze", 0, 100, 1, "", 0, 0)));
        addNamedProperty(DynamicsParams.knee, ((EffectContext)(context)).slots[slot + 3].attach(
                new StepParam("Knee", 0, 10, 1, "", 0, 0)));
        addNamedProperty("autoGain", ((EffectContext)(context)).slots[slot + 4].attachOnOff("Auto gain"));
        // Attack runs from 0.05 to 1 ms in 0.01 steps.
        addNamedProperty(DynamicsParams.attack, ((EffectContext)(context)).slots[slot + 5].attach(
                new StepParam("Attack", .05f, 1, .01f, " ms", 2, 0)));
        addNamedProperty(DynamicsParams.release, ((EffectContext)(context)).slots[slot + 6].attach(
                new ScaledParam("Release", 20, 2000, 100, " ms", 0, 0)));
    }
    
    @Override
    public final String getDisplayName() {
        return "Precision Limiter";
    }
    
    @Override
    public final String getCategory() {
        return "Dynamics";
    }
    
    @Override
    public final String getEffectId() {
        return "wing_fx_limiter_sm";
    }
    
    public FloatValue inputPort;
    public FloatValue outputPort;
    
    private final int slot;
    
    /**
     * Converts a port level to dB by dividing by -10, so a level of 60 gives -6 dB.
     */
    static final class LimiterDbScale implements ValueRange {
        
        private LimiterDbScale() {}
        
        @Override
        public final float toDb(float fLevel) {
            return fLevel / -10f;
        }
        
    }
    
}
