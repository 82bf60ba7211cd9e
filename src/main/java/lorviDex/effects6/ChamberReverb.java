/*
 * Defines the chamber reverb preset. reset binds named controls of shared block 0 to parameters
 * and registers each one under a short key. HF Damp is an anonymous parameter that formats its
 * converted value as a frequency. Decay follows the same pattern as the ambient preset: its log
 * scale is recomputed from the size control's current value on each conversion, here with 4600 as
 * the size factor and a lower first constructor argument.
 */
package lorviDex.effects6;

import lorviDex.binding3.DependentBinding;
import lorviDex.format.Formatter2;
import lorviDex.observe.Property;
import lorviDex.param.FloatParameterBase;

public final class ChamberReverb extends ReverbPresetBase
{
	protected ChamberReverb(EffectRack parent) {
		super(parent);
	}

	@Override
	public final void reset() {
		EffectRack.SharedParams shared = module.getSharedParams(0);
		
		addNamedProperty("lfCut", shared.getControl("lFCut").createFloatParam("Lo-Cut", 10.0F, 500.0F, 500.0F, true," Hz", 0, 0.2F));
		addNamedProperty("lfDecay", shared.getControl("lFDecay").createFloatParam("LF Decay", 0.5F, 2.0F, 500.0F, true,"", 1, 0.2F));
		addNamedProperty("lfXover", shared.getControl("xOver").createFloatParam("LF X-Over", 20.0F, 500.0F, 500.0F, true," Hz", 0, 0.2F));
		// Only formatWithUnit is overridden, so conversion stays with FloatParameterBase and only
		// the displayed text goes through formatFrequency.
		addNamedProperty("hfDamp", shared.getControl("hFDamp").floatParam(new FloatParameterBase(1000.0F, 20000.0F, 500.0F, " Hz", 0, "HF Damp") {
			@Override
			public final String formatWithUnit(float value){ return Formatter2.formatFrequency(toValue(value)); }
		}));
		addNamedProperty("hfCut", shared.getControl("hFCut").createFloatParam("Hi-Cut", 0.2F, 20.0F, 500.0F, true," kHz", 1, 1.0F));
		addNamedProperty("pDly", shared.getControl("preDelay").createFloatParam("Pre Delay", 0.0F, 200.0F, 1.0F, false," ms", 0, 0.2F));
		
		Property<Float> sizeControl = shared.getControl("size").createFloatParam("Size", 1.0F, 100.0F, 1.0F, false," %", 0, 0.5F);
		addNamedProperty("size", sizeControl);
		
		// ChamberDecayParameter holds sizeControl, so size has to exist before decay is built.
		Property<Float> rawDecayControl = shared.getControl("decay").floatParam(new ChamberDecayParameter(sizeControl));
		// The binding pairs decay with size because every decay conversion reads the size value.
		addNamedProperty("decay", new DependentBinding<>(rawDecayControl, sizeControl));
		
		addNamedProperty("diff", shared.getControl("diffusion").createFloatParam("Diffusion", 0.0F, 100.0F, 1.0F, false," %", 0, 0.5F));
		
		addNamedProperty("contourTime", shared.getControl("contourTime").createFloatParam("Contour Time", 0.0F, 100.0F, 1.0F, false," %", 0, 0.5F));
		
		addNamedProperty("modulation", shared.getControl("modulation").createFloatParam("Modulation", 0.0F, 100.0F, 1.0F, false," %", 0, 0.5F));
		
		addNamedProperty("mix", shared.getControl("mix").createFloatParam("Mix", 0.0F, 100.0F, 1.0F, false," %", 0, 1.0F));
		
		addNamedProperty("on", shared.getControl("on").createOnOffParam("On"));
	}

	@Override
	public final String getLabel() {
		return "Chamber Reverb";
	}
	
	@Override
	public final String getCategory() {
		return "Reverb";
	}
	
	static final class ChamberDecayParameter extends FloatParameterBase
	{	
		private final Property<Float> sizeParam;
		
		ChamberDecayParameter(Property<Float> sizeControl) {
			super(100.0F, 400.0F, 500.0F, " ms", 0, "Decay");
			this.sizeParam = sizeControl;
		}

		@Override
		public final float fromNormalized(float input) {
			// the upper end of the decay range follows the current size
			scale = (float)(Math.log10(400.0F + 4600.0F * sizeParam.getValue().floatValue()) - offset);
			// With the factor 4600, the log term runs from log10(400) ≈ 2.602 at a size value of 0
			// to log10(5000) ≈ 3.699 at 1; offset is then subtracted.
			return super.fromNormalized(input);
		}

		@Override
		public final float toNormalized(float value) {
			scale = (float)(Math.log10(400.0F + 4600.0F * sizeParam.getValue().floatValue()) - offset);
			// scale is refreshed first, so a size change between two calls is picked up before the
			// value is converted.
			return super.fromValue(value);
		}
		
		@Override
		public final String formatWithUnit(float value) {
			// The value is passed through toValue and shown as an elapsed time.
			return Formatter2.formatElapsed(toValue(value));
		}
	}
}
