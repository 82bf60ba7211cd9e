/*
 * Fills in the reverb parameters shared by the echo-and-diffusion reverbs and defines the scales
 * they use. createParameters binds each field to a module slot, registers it under a short key,
 * and leaves slots 6 to 9 to subclasses. The decay scale comes from the overridable getDetector
 * hook, which runs inside createParameters. The nested classes fix each parameter's range, step,
 * name and text formatting.
 */
package lorviDex.effects4;

import lorviDex.dynamics4.DecibelScale;
import lorviDex.dynamics4.FreqScale;
import lorviDex.dynamics4.LinearIntScale;
import lorviDex.dynamics4.NamedLogScale;
import lorviDex.format.Formatter2;
import lorviDex.fx.EffectBase;
import lorviDex.choice.Choices;

/** base class for reverbs with echoes and diffusion. */
public abstract class EchoReverbBase extends AbstractReverb {
	protected EchoReverbBase(EffectBase fx) {
		super(fx);
	}

	/**
	 * Slots 0 to 5 and 10 to 23 are bound here. Subclasses call this first and then bind their own
	 * slots, because the fields assigned here are read later by buildGroups.
	 */
	@Override
	public void createParameters() {
		lowCut = module.slots[0].floatParam(new LoCutFilterParam());
		addNamedProperty("lc", lowCut);
		hiCut = module.slots[1].floatParam(new HiCutFilterParam());
		addNamedProperty("hi", hiCut);

		predelay = module.slots[2].floatParam(new PredelayParam());
		addNamedProperty("pDly", predelay);
		// getDetector is called at this point, so a subclass override changes the decay range
		// without repeating the rest of this method.
		decay = module.slots[3].floatParam(getDetector());
		addNamedProperty("decay", decay);

		// Reuses the Hi-Cut range of 2000 to 20000 with a different name. This is possible only
		// because HiCutFilterParam and its getName are not final.
		hfDecay = module.slots[4].floatParam(new HiCutFilterParam() {
			@Override
			public final String getName() {
				return "HF decay";
			}
		});
		addNamedProperty("hfDecay", hfDecay);
		// HfSlopeParam is abstract, so it has to be subclassed here, and the anonymous subclass
		// also supplies the name.
		hfSlope = module.slots[5].floatParam(new HfSlopeParam() {
			@Override
			public final String getName() {
				return "HF slope";
			}
		});
		addNamedProperty("hfSlope", hfSlope);

		echo1 = module.slots[10].floatParam(new EchoTimeParam("Echo 1"));
		addNamedProperty("echo1", echo1);
		echo1Level = module.slots[11].floatParam(new EchoLevelParam("Echo 1 Level"));
		addNamedProperty("echo1Level", echo1Level);
		echo2 = module.slots[12].floatParam(new EchoTimeParam("Echo 2"));
		addNamedProperty("echo2", echo2);
		echo2Level = module.slots[13].floatParam(new EchoLevelParam("Echo 2 Level"));
		addNamedProperty("echo2Level", echo2Level);

		bodyDiffusion = module.slots[14].floatParam(new DiffusionParam("Body Diffusion"));
		addNamedProperty("bodyDiffusion", bodyDiffusion);
		tailDiffusion = module.slots[15].floatParam(new DiffusionParam("Tail Diffusion"));
		addNamedProperty("tailDiffusion", tailDiffusion);

		modDepth = module.slots[16].createScaleParam("Mod Depth");
		addNamedProperty("modDepth", modDepth);
		modSpeed = module.slots[17].createScaleParam("Mod Speed");
		addNamedProperty("modSpeed", modSpeed);
		// LF Decay and Color share a range of -10 to 5 in steps of 0.1.
		lfDecay = module.slots[18].createFloatParam("LF Decay", -10f, 5f, 0.1f, false, "", 1, 0);
		addNamedProperty("lfDecay", lfDecay);
		lfXOver = module.slots[19].floatParam(new LfXOverParam());
		addNamedProperty("lfXOver", lfXOver);
		color = module.slots[20].createFloatParam("Color", -10f, 5f, 0.1f, false, "", 1, 0);
		addNamedProperty("color", color);
		colorFreq = module.slots[21].floatParam(new ColorFreqParam());
		addNamedProperty("colorFreq", colorFreq);

		// The reflection and decay levels reuse EchoLevelParam, so they get the same -40 to 0 dB
		// range and the same "Off" text.
		refLevel = module.slots[22].floatParam(new EchoLevelParam("Refl. Level"));
		addNamedProperty("refLevel", refLevel);
		decayLevel = module.slots[23].floatParam(new EchoLevelParam("Decay Level"));
		addNamedProperty("decayLevel", decayLevel);
	}

	/**
	 * The default decay scale is logarithmic from 100 to 10000; SmrEmt250 narrows it.
	 */
	protected Choices getDetector() {
		return new NamedLogScale(100, 10000, "Decay");
	}

	/**
	 * Diffusion runs from 0 to 20 in steps of 0.5. The display label is written straight to the
	 * inherited label field rather than returned from getName.
	 */
	protected static final class DiffusionParam extends LinearIntScale {
		public DiffusionParam(String label) {
			super(0.0f, 20.0f, 0.5f, 0, "");
			this.label = label;
		}
	}

	/**
	 * Echo and level parameter on a decibel scale from -40 to 0 in steps of 0.1, shown with one
	 * decimal.
	 */
	static final class EchoLevelParam extends DecibelScale {
		public EchoLevelParam(String label) {
			super(label, -40.0f, 0.0f, 0.1f, 1);
		}

		@Override
		public final String formatWithUnit(float native_) {
			// Compares the native value, not the displayed decibel value: exactly 0 shows "Off",
			// and every other value falls through to the parent's decibel text.
			if (native_ == 0)
				return "Off";
			return super.formatWithUnit(native_);
		}
	}

	/**
	 * Echo time runs from 20 to 170 ms in whole-millisecond steps.
	 */
	static final class EchoTimeParam extends LinearIntScale {
		public EchoTimeParam(String label) {
			super(20.0f, 170.0f, 1, 0, " ms");
			this.label = label;
		}
	}

	public static final class LoCutFilterParam extends FreqScale {
		public LoCutFilterParam() {
			super(20.0f, 400.0f);
		}

		@Override
		public final String formatWithUnit(float den) {
			// The display value is compared against the bottom of the range, so 20 shows "Off"
			// and, for example, 150 shows "150 Hz". The test is exact float equality.
			float dn = toDisplay(den);
			if (dn == 20.0)
				return "Off";
			else if (dn < 1000)
				return Formatter2.formatDecimal(toDisplay(den), 0, false) + " Hz";
			return Formatter2.formatDecimal(toDisplay(den) / 1000, 2, false) + " kHz";
		}

		@Override
		public final String getName() {
			return "Lo-Cut";
		}
	}

	public static final class LfXOverParam extends FreqScale {
		public LfXOverParam() {
			super(20.0f, 1000.0f);
		}

		@Override
		public final String getName() {
			return "LF XOver";
		}
	}

	public static final class ColorFreqParam extends FreqScale {
		public ColorFreqParam() {
			super(500.0f, 15000.0f);
		}

		@Override
		public final String getName() {
			return "Color Freq";
		}
	}

	/**
	 * Left non-final, with a non-final getName, so that hfDecay can rename it.
	 */
	public static class HiCutFilterParam extends FreqScale {
		public HiCutFilterParam() {
			super(2000.0f, 20000.0f);
		}

		@Override
		public String getName() {
			return "Hi-Cut";
		}
	}

	/**
	 * Predelay runs from 0 to 170 ms in steps of 1 with no decimals.
	 */
	public static final class PredelayParam extends LinearIntScale {
		public PredelayParam() {
			super(0.0f, 170.0f, 1.0f, 0, " ms");
		}

		@Override
		public final String getName() {
			return "Predelay";
		}
	}

	/**
	 * HF slope runs from 1 to 10 in steps of 0.1 and is shown with one decimal.
	 */
	public abstract static class HfSlopeParam extends LinearIntScale {
		public HfSlopeParam() {
			super(1.0f, 10.0f, 0.1f, 1, "");
		}
	}
}
