/*
 * Supplies the dynamics, filter and EQ controls for one mixer channel module on top of
 * ProcessingContext. The constructor installs a shaping function keyed by index and puts the fixed
 * entries (gain, mode, filter frequency and types, sends level) into the inherited params map.
 * Each create method builds a fresh control whenever the base class asks for one. Time controls
 * show their seconds as milliseconds, and several hooks return null.
 */
package lorviDex.compressor2;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.dynamics7.EqBandCurve;
import lorviDex.dynamics7.PanParam;
import lorviDex.mixerchannel.MixerChannelModule;
import lorviDex.choice.Choices;
import lorviDex.params5.LabeledParam;
import lorviDex.params5.FaderLevelParam;
import lorviDex.curve.CurveModel;
import lorviDex.scales.LinearInfo;
import lorviDex.processing.ProcessingContext;
import lorviDex.processing.RangeParameter;
import lorviDex.items.ItemFactory;
import lorviDex.section.SectionNode;
import lorviDex.shaping.ShapeFunction;

import static lorviDex.format.Formatter2.formatElapsed;
import static lorviDex.format.Formatter2.formatFrequency;
import static lorviDex.math.Octaves.octaveFactor;
import static lorviDex.math.Octaves.octaveInverse;

public final class CompressorParameters extends ProcessingContext
{
	
	public CompressorParameters(MixerChannelModule module)
	{
		super(module);
		
		// Offsets come in mirrored sets: indices 4, 51 and 50 get +.35 and indices 5, 53 and 52
		// get -.35. Each index in the first set shares its factor with one in the second (.7, .6,
		// .55). Any other index gets offset 0 and factor 1.
		shaping = new ShapeFunction()
		{
			@Override
			public final float offsetFor(int index)
			{
				switch (index)
				{
					case 4:
					case 51:
					case 50:
						return .35f;
						
					case 5:
					case 53:
					case 52:
						return -.35f;

					default:
						return 0f;
				}
			}
			
			@Override
			public final float factorFor(int index, SectionNode sn, int pi, float depth)
			{
				switch (index)
				{
					case 4:
					case 5:
						return .7f;

					case 51:
					case 53:
						return .6f;

					case 50:
					case 52:
						return .55f;

					default:
						return 1f;
				}
			}
			
		};
		
		params.put("gain", new LinearInfo(-2.5f, 45f, 2.5f, " dB", 1, "Gain"));

		params.put("compMode",new AssistOption("Mode", new ChoiceItem[]{
			new ChoiceItem("Corrective", 0, 0),
			new ChoiceItem("Adaptive", 1, 1),
			new ChoiceItem("Creative", 2, 2),
			new ChoiceItem("Vintage", 3, 3)
		}));

		// Because formatWithUnit is overridden, the text comes from formatFrequency on the mapped
		// value, not from the " Hz" suffix.
		params.put("hcFreq", new LabeledParam(40, 20000, 100, " Hz", 0, "Freq", 1f){
			@Override
			public final String formatWithUnit(float value)
			{ return formatFrequency(toValue(value)); }
		});
		
		params.put("lcType", new AssistOption("Mode", new ChoiceItem[]{
			ItemFactory.create(8, 0),
			ItemFactory.create(10, 1)
		}));

		params.put("hcType", new AssistOption("Mode", new ChoiceItem[]{
			ItemFactory.create(11, 0),
			ItemFactory.create(12, 1)
		}));

		params.put("sendsLevel", new FaderLevelParam(6));
	}

	@Override
	public final Choices createColorParameter()
	{
		// The color choice is built from slot list 0 of the console model and wrapped so incoming
		// device colors get an alpha byte of all ones.
		return new OpaqueColorParameter("Color", console.model.getSlots(0));
	}

	@Override
	public final Choices createSecondaryParameter(){ return null; }
	
	@Override
	public final Choices createAuxParameter(){ return null; }
	
	@Override
	public final CurveModel createEqCurve()
	{
		return new EqBandCurve(20f);
	}
	
	@Override
	public final Choices createDelayParameter()
	{
		// The mapped value is multiplied by 1000 before formatElapsed, so the 0.05 s upper bound
		// is passed as 50, its length in milliseconds.
		return new RangeParameter(0, .05f, 1E-4f, " s", 3, "Delay", 0f){
			@Override
			public final String formatWithUnit(float value)
			{ return formatElapsed(toValue(value)*1000); }
		};
	}
	
	@Override
	public final Choices createLookaheadParameter()
	{
		// This uses the same formatting as the delay control but with a 0.5 s ceiling, which is
		// passed to formatElapsed as 500.
		return new RangeParameter(0, .5f, 1E-4f, " s", 3, "Delay", 0f)
		{
			@Override
			public final String formatWithUnit(float value)
			{ return formatElapsed(toValue(value)*1000); }
		};
	}
	
	@Override
	public final Choices createSidechainFilter(){ return null; }
	
	@Override
	public final Choices createLevelParameter()
	{
		return new PanParam();
	}

	@Override
	public final Choices createThresholdParameter()
	{
		return new RangeParameter(-50,25,.5f," dB", 1, "Thr", 1f);
	}

	@Override
	public final Choices createRangeParameter()
	{
		// range is shown as a positive amount but handled as a negative value
		return new RangeParameter(0,100,1," dB", 0, "Range",.5f){

			// Entering 20 hands -20 to the parent's storedValue. displayValue negates the parent's
			// result again, so the same amount reads back as 20.
			@Override
			public final float storedValue(float it)
			{ return super.storedValue(-it); }
			
			@Override
			public final float displayValue(float it)
			{ return -super.displayValue(it); }
		};
	}

	@Override
	public final Choices createAttackParameter()
	{
		// Attack runs from 20 microseconds to 20 milliseconds and is shown in milliseconds, so the
		// top end is passed as 20.
		return new LabeledParam(0.00002f, .02f, 150, " s", 0, "Attack",.5f){ 
			@Override
			public final String formatWithUnit(float value)
			{ return formatElapsed(toValue(value)*1000);}
		};
	}
	
	@Override
	public final Choices createHoldParameter()
	{
		return new LabeledParam(0.002f, 2f, 150, " s", 0, "Hold",.5f){
			@Override
			public final String formatWithUnit(float value)
			{ return formatElapsed(toValue(value)*1000);}
		};
	}

	@Override
	public final Choices createReleaseParameter()
	{
		return new LabeledParam(0.002f, 2f, 150, " s", 0, "Release",.5f){
			@Override
			public final String formatWithUnit(float value)
			{ return formatElapsed(toValue(value)*1000);}
		};
	}

	@Override
	public final Choices createKeyFilter(){ return null; }
	
	@Override
	public final Choices createFastAttackParameter()
	{
		// This attack spans 0.2 ms to 100 ms, reaching higher than the one from
		// createAttackParameter.
		return new LabeledParam(0.0002f, 0.1f, 150," s", 0, "Attack",.5f){
			@Override
			public final String formatWithUnit(float value)
			{ return formatElapsed(toValue(value)*1000);}
		};
	}

	@Override
	public final Choices createOutputGainParameter()
	{
		return new RangeParameter(0, 24, .5f," dB", 1, "Gain", 0f);
	}

	@Override
	public final Choices createDryWetParameter(){ return null; }
	
	@Override
	public final Choices createKneeParameter()
	{
		return new AssistOption("Knee", new ChoiceItem[]{
			new ChoiceItem("Hard", 0, 0),
			new ChoiceItem("Med", 1, 1),
			new ChoiceItem("Soft", 2, 2)
		});
	}

	@Override
	public final Choices createRatioParameter()
	{
		return new RangeParameter(1,25,1,"",0,"Ratio",0);
	}

	@Override
	public final Choices createSlowReleaseParameter()
	{
		return new LabeledParam(.05f, 3f, 150," s",0, "Release",.5f){
			@Override
			public final String formatWithUnit(float value)
			{ return formatElapsed(toValue(value) * 1000);}
		};
	}

	@Override
	public final Choices createSidechainThresholdParameter()
	{
		// Each call builds a new threshold instance, so the sidechain control has the same -50 to
		// 25 dB range but is not shared with the main threshold.
		return createThresholdParameter();
	}

	@Override
	public final Choices createGateParameter()
	{
		return new FaderLevelParam()
		{
			@Override
			public final float positionToValue(float it)
			{
				// Any parent result at or below -90 is pinned to -100. For example, -95 becomes
				// -100, while -89.5 passes through unchanged.
				it = super.positionToValue(it);
				return it <= -90f
					? -100f
					: it
				;
			}
		};
	}

	@Override
	public final Choices createLowCutParameter()
	{
		// No unit string is passed here, but the overridden formatWithUnit still produces
		// frequency text.
		return new LabeledParam(16f, 10000f, 100f, "Freq"){

			@Override
			public final String formatWithUnit(float value)
			{ return formatFrequency(toValue(value)); }
		};
	}
	
	@Override
	public final Choices createHighCutParameter()
	{
		return new LabeledParam(16f, 25000f, 200f, " Hz", 0, "Freq", 0f){

			@Override
			public final String formatWithUnit(float value)
			{ return formatFrequency(toValue(value)); }
		};
	}
	
	@Override
	public final Choices createBandGainParameter()
	{
		return new RangeParameter(-16.2f, 16.2f, .1f," dB", "Gain", .5f);
	}
	
	@Override
	public final Choices createBandQParameter()
	{
		// The bounds are octaveFactor of 5.3 and of 0.3, so the stored value is a factor while the
		// user works in octaves. displayValue maps the position to its value and back to octaves
		// with octaveInverse. storedValue turns octaves into a factor and then into a position
		// with toPosition.
		return new RangeParameter((float) octaveFactor(5.3f),(float) octaveFactor(.3f), .1f, "", "Q", .5f){
			@Override
			public final float displayValue(float it)
			{ return (float) octaveInverse(toValue(it)); }
			
			@Override
			public final float storedValue(float it)
			{ return super.toPosition((float) octaveFactor(it)); }
		};
	}
	
	@Override
	public final Choices createTrimParameter()
	{
		return new RangeParameter(-40, 20, .1f," dB", "Trim", 2f/3f);
	}

}
