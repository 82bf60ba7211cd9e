/*
 * Defines the DN 780 preset. reset binds named controls of shared block 0, including an audio
 * level parameter, a room size chosen from banded steps and a decay whose choices depend on that
 * room size. RoomDecayParameter checks the size value before each toValue, fromValue and format
 * call. When size has crossed into another of three ranges, it replaces its delegate
 * ChoiceParameter and options with another band table. The decay control is paired with size in a
 * DependentBinding because of this dependency.
 */
package lorviDex.effects6;

import lorviDex.binding3.DependentBinding;
import lorviDex.levels.AudioLevelFormat;
import lorviDex.observe.Property;
import lorviDex.params.ChoiceParameter;
import lorviDex.params.ChoiceParameterBase;
import lorviDex.scales.RatioCurve;

public final class Dn780Reverb extends ReverbPresetBase
{
	protected Dn780Reverb(EffectRack parent) {
		super(parent);
	}

	@Override
	public final void reset() {
		EffectRack.SharedParams shared = module.getSharedParams(0);

		addNamedProperty("level", shared.getControl("audioLevel").floatParam(new AudioLevelFormat()));
		addNamedProperty("pDly", shared.getControl("preDelay").createFloatParam("Pre Delay", 0.0F, 990.0F, 10.0F, false," ms", 0, 0.5F));

		Property<Float> sizeControl = shared.getControl("roomSize").floatParam(
				new ChoiceParameter(new RatioCurve.Band[] {
						new RatioCurve.Band(15.0F, 60.0F, 5.0F),
						new RatioCurve.Band(60.0F, 90.0F, 15.0F) }, "m", 0, "Room size"));
		addNamedProperty("size", sizeControl);

		// RoomDecayParameter reads sizeControl in its constructor, so size must be bound first.
		Property<Float> rawDecayControl = shared.getControl("decay").floatParam(new RoomDecayParameter(sizeControl));
		addNamedProperty("decay", new DependentBinding<>(rawDecayControl, sizeControl));
		
		addNamedProperty("reflectionPattern", shared.getControl("pattern").createFloatParam("Pattern", 0.0F, 9.0F, 1.0F, false,"", 0, 0.5F));
		addNamedProperty("reflectionLevel", shared.getControl("level").createFloatParam("Refl. Level", 0.0F, 9.0F, 1.0F, false," dB", 0, 0.5F));

		addNamedProperty("loFreq", shared.getControl("lf").createFloatParam("Lo Freq", -7.0F, 7.0F, 1.0F, false," dB", 0, 0.5F));
		addNamedProperty("hiFreq", shared.getControl("hf").createFloatParam("Hi Freq", -7.0F, 7.0F, 1.0F, false," dB", 0, 0.5F));
		
		addNamedProperty("stereo", shared.getControl("stereo").createOnOffParam("Stereo"));
		addNamedProperty("mix", shared.getControl("mix").createFloatParam("Mix", 0.0F, 100.0F, 1.0F, false," %", 0, 1.0F));
		addNamedProperty("reverbMute", shared.getControl("muteRev").createOnOffParam("Rev Mute"));
		addNamedProperty("inputMute", shared.getControl("muteIn").createOnOffParam("Input Mute"));
		
		addNamedProperty("on", shared.getControl("on").createOnOffParam("On"));
	}
	
	@Override
	public final String getLabel() {
		return "DN 780 Digital Reverberator";
	}
	
	@Override
	public final String getCategory() {
		return "Reverb";
	}

	static final class RoomDecayParameter extends ChoiceParameterBase
	{
		private final Property<Float> sizeParam;
		/**
		 * -1 matches no mode, so the first updateMode call always builds a band table.
		 */
		private int currentMode = -1;
		
		RoomDecayParameter(Property<Float> sizeParam) {
			super(sizeParam.getValueType());
			this.sizeParam = sizeParam;
			// Builds the initial delegate here, so options is filled before any conversion or
			// format call.
			updateMode();
		}
		
		@Override
		public final float toValue(float input) {
			// Each entry point refreshes the mode first, so the table in use always matches the
			// current size.
			updateMode();
			return super.toValue(input);
		}

		@Override
		public final float fromValue(float input) {
			updateMode();
			return super.fromValue(input);
		}
		
		@Override
		public final String format(float input) {
			updateMode();
			return super.format(input);
		}
		
		// rebuilds the decay choices whenever the room size moves into another range
		private void updateMode() {
			int mode = computeMode();
			// Tables are rebuilt only when the mode changes, so repeated calls at a steady size
			// reuse the same delegate.
			if(mode != currentMode) {
				currentMode = mode;
				
				RatioCurve.Band[] bands;
				
				// The tables grow with size: band bounds run from 0.3 to 8.0 in mode 0, 0.4 to
				// 10.0 in mode 1 and 0.5 to 15.0 in mode 2.
				if(mode == 0) {
					bands = new RatioCurve.Band[] {
							new RatioCurve.Band(0.3F, 1.1F, 0.2F),
							new RatioCurve.Band(1.1F, 2.5F, 0.1F),
							new RatioCurve.Band(2.5F, 2.9F, 0.2F),
							new RatioCurve.Band(2.9F, 3.2F, 0.3F),
							new RatioCurve.Band(3.2F, 4.0F, 0.4F),
							new RatioCurve.Band(4.0F, 4.8F, 0.8F),
							new RatioCurve.Band(4.8F, 6.0F, 1.2F),
							new RatioCurve.Band(6.0F, 8.0F, 2.0F) };
					
				} else if(mode == 1) {
					bands = new RatioCurve.Band[] {
							new RatioCurve.Band(0.4F, 1.4F, 0.2F),
							new RatioCurve.Band(1.4F, 2.6F, 0.1F),
							new RatioCurve.Band(2.6F, 3.0F, 0.2F),
							new RatioCurve.Band(3.0F, 3.3F, 0.3F),
							new RatioCurve.Band(3.3F, 3.8F, 0.5F),
							new RatioCurve.Band(3.8F, 4.5F, 0.7F),
							new RatioCurve.Band(4.5F, 5.5F, 1.0F),
							new RatioCurve.Band(5.5F, 6.8F, 1.3F),
							new RatioCurve.Band(6.8F, 8.0F, 1.2F),
							new RatioCurve.Band(8.0F, 10.0F, 2.0F) };
					
				} else {
					bands = new RatioCurve.Band[] {
							new RatioCurve.Band(0.5F, 1.5F, 0.2F),
							new RatioCurve.Band(1.5F, 2.7F, 0.1F),
							new RatioCurve.Band(2.7F, 3.0F, 0.3F),
							new RatioCurve.Band(3.0F, 3.4F, 0.4F),
							new RatioCurve.Band(3.4F, 3.8F, 0.4F),
							new RatioCurve.Band(3.8F, 4.5F, 0.7F),
							new RatioCurve.Band(4.5F, 5.5F, 1.0F),
							new RatioCurve.Band(5.5F, 7.0F, 1.5F),
							new RatioCurve.Band(7.0F, 9.0F, 2.0F),
							new RatioCurve.Band(9.0F, 15.0F, 3.0F) };
				}
				
				// options is copied from the new delegate, so the choices exposed by this
				// parameter match the table just built.
				delegate = new ChoiceParameter(bands, " s", 1, "Decay");
				options = delegate.options;
			}
		}
		
		private int computeMode() {
			float sizeValue = sizeParam.getValue().floatValue();
			
			// A size value of 0.5 is below 0.6674719 but reaches 0.33505446, so it gives mode 1;
			// exactly 0.6674719 already gives mode 2.
			if(sizeValue >= 0.6674719F) {
				return 2;
			}
			if(sizeValue >= 0.33505446) {
				return 1;
			}
			return 0;
		}
	}
}
