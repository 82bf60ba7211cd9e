/*
 * Builds a channel-strip style effect from three child modules: a gate, a parametric EQ and a
 * compressor. Each module is wrapped around an anonymous EqSectionBase that reports no bands and
 * supplies only the switches, parameters and envelope state that module reads. initParameters
 * creates the modules in a fixed order, gives each a key and attaches it with addChild. The
 * threshold property is created as a field first, and the compressor's section hands that field
 * out on request.
 */
package lorviDex.effects7;

import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.compressor3.ThresholdModule;
import lorviDex.scales.ValueRange;
import lorviDex.dynamics6.ChannelDynamics;
import lorviDex.eq2.ParametricEq;
import lorviDex.fxbase.ChannelStripContext;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.keycurve.KeyCurve;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;

/**
 * EvenChannel effect
 */

public final class EvenChannel extends Effect {

    public EvenChannel(ChannelStripContext context) {
        super(context);
    }

    @Override public void initParameters() {
        // The gate's section reads envelope 0 (written as 0*2) for its state and returns null for
        // its threshold. The outer anonymous ThresholdModule supplies a KeyCurve as its key range.
        gate = new ThresholdModule(new EqSectionBase(context) {
        	@Override public Property<Boolean> getOnSwitch(){
        		return ((EffectContext)EvenChannel.this.context).factories[6].createSwitchParam(null, 0, 1); }

			@Override public Property<Float> getThreshold() {
				return null; }

			@Override public int getBandCount() {
				return 0; }
			@Override public FloatValue buildState()	{ 
				return ((EffectContext)EvenChannel.this.context).getEnvelope(0*2);
			}
			@Override public void applyBand(int i) {
			}
			@Override public boolean isBandActive(int i) {
				return false; }}
        
	        ){ 
	  	            @Override public ValueRange createKeyFactory()	{ 
	  	                return new KeyCurve(); }		
		};
        gate.getProperty().key = "gate";
        
        addChild(gate, false);

        eq = new ParametricEq(new EqSectionBase(context) {
        	@Override public Property<Boolean> getOnSwitch() {
        		return ((EffectContext)EvenChannel.this.context).factories[7].createSwitchParam(null, 0, 1); }
        	
			// Frequency is a float parameter built over the host's frequency scale. buildState
			// below returns null, so this section carries no envelope state.
			@Override public Property<Float> getFrequency() {
	            return ((EffectContext)EvenChannel.this.context).factories[22].floatParam(((EffectContext)EvenChannel.this.context).host.frequencyScale); }

			@Override public int getBandCount()	{
				return 0; }
			@Override public boolean isBandActive(int i) {
				return false; }
			@Override public void applyBand(int i){
			}
			
			@Override public Property<Float> getThreshold() {
				return null; }

			@Override public FloatValue buildState() {
				return null; }
		
		}, 8);

        eq.getProperty().key = "eq";
        
        addChild(eq, false);

   		// This field must be assigned before comp is built. Comp's section returns the field as it
   		// stands at call time, so any call made before this line would see null.
   		threshold = ((EffectContext)context).factories[32].floatParam(((EffectContext)context).host.threshold);

   		comp = new ChannelDynamics(new EqSectionBase(context) {
    		@Override public Property<Float> getThreshold() {
    			return EvenChannel.this.threshold; }

			@Override public int getBandCount()	{
				return 0; }
			@Override public boolean isBandActive(int i) {
				return false; }
			@Override public void applyBand(int i){
			}
			@Override public FloatValue buildState() {
				// The compressor reads envelope 2, separate from the gate's envelope 0.
				return ((EffectContext)EvenChannel.this.context).getEnvelope(2); }
        }, 23) {
	      @Override public ValueRange createKeyFactory()	{ 
	          return new KeyCurve(); }
   		};
   		
        comp.getProperty().key = "comp";
        
        addChild(comp, false);
     }


    @Override public String getEffectId()   {
        return "wing_fx_ch_even_sm";
    }

    @Override public String getDisplayName() {
        return "Even Channel";
    }

    @Override public String getCategory() {
        return "Misc";
    }
    
    public ThresholdModule gate;
    public ParametricEq eq;
    public ChannelDynamics comp;  
    private Property<Float> threshold;
}
