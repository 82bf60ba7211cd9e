/*
 * Defines this console's parameter scales. The constructor registers extra choice and linear
 * parameters in params under short keys. Each accessor returns a new Choices object, most of them
 * wrapped in a ParamWrapper with an integer argument. compressorHold, phase, width and
 * compressorMix return null.
 */
package lorviDex.params6;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.dynamics5.DbRangeParam;
import lorviDex.effect2.EffectPluginBase;
import lorviDex.format.Formatter2;
import lorviDex.param.LinearParam;
import lorviDex.processing.ProcessingContext;
import lorviDex.scales.RatioCurve;
import lorviDex.params5.LabeledParam;
import lorviDex.choice.Choices;
import lorviDex.range.Choice;
import lorviDex.items.ItemFactory;
import lorviDex.eqmodel.SectionMapper;
import lorviDex.sections.ScaleProvider;
import lorviDex.section.SectionNode;
import lorviDex.send2.SendPosition;
import lorviDex.wrapper.ParamWrapper;

public class ParamTable extends ProcessingContext implements ScaleProvider {

	/** The band math of the console's EQ sections; a console whose sections map differently replaces it. */
	public SectionMapper sectionMapper = new SectionMapper();

	public ParamTable(final EffectPluginBase ctx) {
		super(ctx);
		// Set before any entry is built, so curveFactor and roundingMode are always answered by
		// this instance.
		scaleProvider = this;
		// Each ItemFactory.create pair is used as given. "hbT" has three options, "lbT" two and
		// "lblcT" three, and all are labelled "Type".
		final var ioTagsLong = new AssistOption("Type", new ChoiceItem[]{ItemFactory.create(0, 0), ItemFactory.create(5, 1), ItemFactory.create(12, 2)});
		params.put("hbT", ioTagsLong);

		final var ioTags = new AssistOption("Type", new ChoiceItem[]{ItemFactory.create(0, 0), ItemFactory.create(4, 1)});
		params.put("lbT", ioTags);
		final var ioTagsExt = new AssistOption("Type", new ChoiceItem[]{ItemFactory.create(0, 0), ItemFactory.create(4, 1), ItemFactory.create(8, 2)});
		params.put("lblcT", ioTagsExt);

		final var ioTagsSync = new AssistOption("Tap", new SendPosition[]{SendPosition.of(4, 1), SendPosition.of(5, 0)});
		params.put("tap", ioTagsSync);

		// Two named choices, A and B, with indices 0 and 1.
		final var ioTag = new AssistOption("Group", new ChoiceItem[]{new ChoiceItem("A", 0, 0), new ChoiceItem("B", 1, 1)});
		params.put("ammGrp", ioTag);

		// Weight runs from -30 to +15 in 0.1 steps.
		final var items = new LinearParam(-30, +15, +0.1f, "", 1, "Weight", 0.5f);
		this.params.put("ammW", items);
	}
	
	// Delay
	@Override
	public final Choices delay() {
		// The delay runs from 0 to 1000 in steps of 1 and is shown through formatElapsed instead
		// of a plain number.
		return new ParamWrapper(new LinearParam(0, 1000, 1, "Delay") {
			
			@Override
			public final String formatValue(final float v) {
				return Formatter2.formatElapsed(this.toValue(v));
			}
		}, 3);
	}	
	
	@Override
	public Choices compressorGain() {
		return new ParamWrapper(new LinearParam(0, 18, 1, " dB", "Gain", 1), 2);
	}
		
	@Override
	public final Choices compressorAttack() {
		return new LinearParam(0.0f, 120f, 1.0f, " ms", "Attack", 0.5f);
	}
	
	@Override
	public Choices compressorHold() {
		// Returns null for hold, the same as phase, width and compressorMix.
		return null;
	}

	@Override
	public Choices compressorThreshold() {
		return new ParamWrapper(new LinearParam(-54, 0, 1.0f, " dB", "Thr", 1), 2);
	}

	@Override
	public Choices trim() {
		return new ParamWrapper(new LinearParam(-24, 24, 1.0f, " dB", "Trim", 0.5f), 2);
	}
	
	@Override
	public final Choices gateAttack() {
		return new LinearParam(0.0f, 120f, 1.0f, " ms", "Attack", 0.5f);
	}

	@Override
	public final Choices gateHold() {
		return new ParamWrapper(new DbRangeParam(0.02f, 1960f, "Hold"), 3);
	}

	@Override
	public final Choices gateRelease() {
		return new ParamWrapper(new DbRangeParam(3.34f, 42700f, "Release"), 3);
	}

	@Override
	public final Choices compressorRatio() {
		// Four bands with their own steps: 1 to 2 by 0.1, 2 to 10 by 0.5, 10 to 25 by 1, and 25 to
		// 25.5 by 0.5.
		return new ParamWrapper(new RatioCurve(new RatioCurve.Band[]{
				new RatioCurve.Band(1, 2, 0.1f),
				new RatioCurve.Band(2, 10, 0.5f),
				new RatioCurve.Band(10, 25, 1f),
				new RatioCurve.Band(25, 25.5f, 0.5f)
				}, "Ratio") {
			
			@Override
			public final String valueText(final float v) {
				// A normalized 1 is the top of the range and shows as the infinity sign; any other
				// value shows with one decimal, so displayText gives something like "4.0:1".
				return v == 1 ? "∞" : Formatter2.formatDecimal(this.toValue(v), 1, false);
			}
			
			@Override 
			public final String displayText(final float v) {  return valueText(v) + ":1"; }
			
		}, 1);
	}
	
	@Override
	public final Choices gateThreshold() {
		return new ParamWrapper(new LinearParam(-72.0f, 0, +1.0f, " dB", "Thr", 1.f), 2);
	}

	@Override
	public Choices compressorKnee() {
		return new KneeScale(3, 0.5f);
	}
	

	@Override
	public final float curveFactor(final int key, final SectionNode section, final int unit, final float value) {
		if (key == 4 || key == 5) {
			return 0.7f;
		}
		return 1;
	}
		
	@Override
	public final Choices gateRange() {
		return new ParamWrapper(new LinearParam(0.0f, 72f, +1.0f, " dB", "Range", 1.f) {
			
			@Override
			public final float fromIndex(final float v) {
				// Stored negated: fromIndex flips the sign and toIndex flips it back, so the two
				// remain inverses while the display stays 0 to 72 dB.
				return -super.fromIndex(v);
			}
			
			@Override
			public final float toIndex(final float v) {
				// For example, toIndex(-30) equals super.toIndex(30).
				return super.toIndex(-v);
			}
		}, 2);
	}
	
	@Override
	public final int roundingMode(final SectionNode row, final int col) {
		// Returns 0 for every row and column.
		return 0;
	}

	@Override
	public final Choices compressorRelease() {
		return new ParamWrapper(new DbRangeParam(8.5f, 42700f, "Release"), 3);
	}
	
	@Override
	public Choices lowCut() {
		// Low cut runs from 20 to 600 Hz.
		return new ParamWrapper(new LabeledParam(20, 600, 500, " Hz", 0, "Lowcut", 0.2f), 1);
	}
	
	@Override
	public final Choices eqGain() {
		// EQ gain runs from -18 to +18 dB in 0.1 steps.
		return new ParamWrapper(new LinearParam(-18f, +18f, +0.1f, " dB", 1, "Gain", 0.5f), 2);
	}
	
	@Override
	public final Choices eqFrequency() {
		// freq
		return new ParamWrapper(new LabeledParam(20, 20000, 1500, " Hz", 1, "Freq", 0.5f) {
			
			@Override
			public final String formatWithUnit(final float v) {
				return Formatter2.formatFrequency(this.toValue(v));
			}			
			
		}, 1);
	}
		
	@Override
	public final Choices eqQ() {
		return new ParamWrapper(new LabeledParam(0.1f, 16.0f, 150.0f, "", 1, "Q", 0.5f), 3);
	}

	@Override
	public final Choices faderLevel() {
		// The fader uses GainScale directly, without a ParamWrapper.
		return new GainScale();
	}

	@Override
	public final Choices digitalGain() {
		// The range is ±15 dB in 0.1 steps, with markers taken from Choice.forParam for this
		// parameter.
		return new ParamWrapper(new LinearParam(-15, +15, +0.1f, " dB", "Gain", 0.5f) {
			
			@Override
			public final Choice[] markers() {
				return Choice.forParam(this);
			}
		}, 2);
	}

	@Override
	public final Choices phase() {
		return null;
	}

	@Override
	public final  Choices pan() {
		// Pan runs from -63 to +63 in steps of 1, with display mode 1.
		return new LinearParam(-63, +63.0f, +1.0f, "", 0, "Pan", 0.5f) {
			@Override
			public final int getDisplayMode() {
				return 1;
			}
		};
	}

	@Override
	public final Choices width() {
		return null;
	}

	@Override
	public final Choices compressorMix() {
		return null;
	}

	@Override
	public final Choices headampGain() {
		// Head amp gain runs from 0 to 64 dB in steps of 1.
		return new ParamWrapper(new LinearParam(0, 64, +1.0f, " dB", "Gain", 0.f), 2);
	}
}
