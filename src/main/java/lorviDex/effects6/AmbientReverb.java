/*
 * Defines the ambient reverb preset. reset binds named controls of shared parameter block 0 to
 * parameters and registers each one under a short key. Decay uses its own parameter type, whose
 * log scale is recomputed from the size control's current value on every conversion. As a result,
 * the same decay position maps to a different time once size changes.
 */
package lorviDex.effects6;

import lorviDex.binding3.DependentBinding;
import lorviDex.format.Formatter2;
import lorviDex.observe.Property;
import lorviDex.param.FloatParameterBase;

public final class AmbientReverb extends ReverbPresetBase
{
	protected AmbientReverb(EffectRack parent) {
		super(parent);
	}

	@Override
	public final void reset() {
		EffectRack.SharedParams shared = module.getSharedParams(0);
		
		addNamedProperty("pDly", shared.getControl("preDelay").createFloatParam("Pre Delay", 0.0F, 200.0F, 1.0F, false," ms", 0, 0.5F));
		addNamedProperty("lfCut", shared.getControl("lFCut").createFloatParam("Lo-Cut", 10.0F, 500.0F, 1.0F, false," Hz", 0, 0.5F));
		
		Property<Float> sizeControl = shared.getControl("size").createFloatParam("Size", 1.0F, 100.0F, 1.0F,
				false," %", 0, 0.5F);
		addNamedProperty("size", sizeControl);
		
		// DecayParameter keeps a reference to sizeControl, so size must be created before this
		// line.
		Property<Float> rawDecay = shared.getControl("decay").floatParam(new DecayParameter(sizeControl));
		// Decay is registered through a DependentBinding with the size control, because its
		// conversion reads the current size.
		addNamedProperty("decay", new DependentBinding<>(rawDecay, sizeControl));
		
		addNamedProperty("hfCut", shared.getControl("hFCut").createFloatParam("Hi-Cut", 200.0F, 20000.0F, 500.0F, true," Hz", 0, 1.0F));
		addNamedProperty("hfDamp", shared.getControl("hFDamp").createFloatParam("HF Damp", 1.0F, 10.0F, 1.0F, false," Hz", 0, 1.0F));
		
		addNamedProperty("diff", shared.getControl("diffusion").createFloatParam("Diffusion", 0.0F, 100.0F, 1.0F, false," %", 0, 0.5F));
		addNamedProperty("modulation", shared.getControl("modulation").createFloatParam("Modulation", 0.0F, 100.0F, 1.0F, false," %", 0, 0.5F));
		
		addNamedProperty("mix", shared.getControl("mix").createFloatParam("Mix", 0.0F, 100.0F, 1.0F, false," %", 0, 1.0F));
		
		addNamedProperty("on", shared.getControl("on").createOnOffParam("On"));
	}
	
	@Override
	public final String getLabel() {
		return "Ambient Reverb";
	}
	
	@Override
	public final String getCategory() {
		return "Reverb";
	}
	
	static final class DecayParameter extends FloatParameterBase
	{
		private final Property<Float> sizeParam;
		
		DecayParameter(Property<Float> sizeControl) {
			super(200.0F, 400.0F, 500.0F, " ms", 0, "Decay");
			this.sizeParam = sizeControl;
		}

		@Override
		public final float fromNormalized(float input) {
			// the upper end of the decay range follows the current size
			scale = (float) (Math.log10(400.0F + 6900.0F * sizeParam.getValue().floatValue()) - offset);
			// scale is log10(400 + 6900 × size) minus offset: a size value of 0 gives log10(400) ≈
			// 2.602 and a value of 1 gives log10(7300) ≈ 3.863, before offset is subtracted.
			return super.fromNormalized(input);
		}

		@Override
		public final float toNormalized(float input) {
			// Refreshes scale from the current size in the same way as fromNormalized, then
			// delegates to the base fromValue.
			scale = (float) (Math.log10(400.0F + 6900.0F * sizeParam.getValue().floatValue()) - offset);
			return super.fromValue(input);
		}
		
		@Override
		public final String formatWithUnit(float value) {
			// The stored value is converted with toValue before it is formatted as an elapsed
			// time.
			return Formatter2.formatElapsed(toValue(value));
		}
	}
}
