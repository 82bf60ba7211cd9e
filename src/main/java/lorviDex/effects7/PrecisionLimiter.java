/*
 * Registers a limiter effect whose seven parameters occupy consecutive factory slots, starting at
 * an offset the caller supplies. This is how MasteringChannel embeds one at slot 25.
 * initParameters also takes context parameters 0 and 1 as input and output values and gives both
 * the same dB scale. Those two fields stay null until initParameters has run.
 */
package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.channel6.Params;
import lorviDex.channel6.Params.DynamicsParams;
import lorviDex.model2.FloatValue;
import lorviDex.params5.ScaledParam;
import lorviDex.params5.StepParam;
import lorviDex.scales.ValueRange;

public final class PrecisionLimiter extends Effect {
    
    public PrecisionLimiter(EffectContext context, int slot) {
        super(context);
    
        // This offset is added to every factory index in initParameters. With an offset of 25,
        // input lands on slot 25 and release on slot 31.
        this.slot = slot;
    }
    
    @Override
    public final void initParameters() {
        inputPort = context.getParameter(0);
        outputPort = context.getParameter(1);
        inputPort.range = new LimiterDbScale();
        // The output value shares the same scale instance as the input.
        outputPort.range = inputPort.range;
        // Input gain only boosts, from 0 to 18 dB, and output only cuts, from -18 to 0 dB. Both
        // use 0.25 dB steps, which is 73 values each.
        addTypedProperty(DynamicsParams.inputGain, ((EffectContext)(context)).factories[slot].floatParam(
                new StepParam("Input", 0, 18, .25f, " dB", 1, 0)));
        addTypedProperty(Params.gain, ((EffectContext)(context)).factories[slot + 1].floatParam(
                new StepParam("Output", -18, 0, .25f, " dB", 1, 0)));
        addNamedProperty("squeeze", ((EffectContext)(context)).factories[slot + 2].floatParam(
                new StepParam("Squeeze", 0, 100, 1, "", 0, 0)));
        addTypedProperty(DynamicsParams.knee, ((EffectContext)(context)).factories[slot + 3].floatParam(
                new StepParam("Knee", 0, 10, 1, "", 0, 0)));
        addNamedProperty("autoGain", ((EffectContext)(context)).factories[slot + 4].createOnOffParam("Auto gain"));
        // Attack runs from 0.05 to 1 ms in 0.01 steps: 95 intervals, or 96 values.
        addTypedProperty(DynamicsParams.attack, ((EffectContext)(context)).factories[slot + 5].floatParam(
                new StepParam("Attack", .05f, 1, .01f, " ms", 2, 0)));
        addTypedProperty(DynamicsParams.release, ((EffectContext)(context)).factories[slot + 6].floatParam(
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
     * This scale converts a level to dB by dividing by -10, so 20 gives -2 and -60 gives 6. Its
     * private constructor means only PrecisionLimiter creates instances.
     */
    static final class LimiterDbScale implements ValueRange {
        
        private LimiterDbScale() {}
        
        @Override
        public final float toDb(float fLevel) {
            return fLevel / -10f;
        }
        
    }
    
}
