/*
 * Supplies this console's channel-processing scales. The constructor adds five extra controls to
 * the inherited params map. Each create method returns a fresh scale for one control, or null
 * where the @Nullable contract lets the console offer none. Levels go through LevelCurve, the EQ
 * layout forwards to a SectionMapper, and the EQ curve is anchored to the model's level at build
 * time. Because every call builds a new object, no two callers share a scale.
 */
package lorviDex.dynamics8;

import lorviDex.choice.Choices;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.items.ItemFactory;
import lorviDex.send2.SendPosition;
import lorviDex.param.FloatParameterBase;
import lorviDex.scales.LinearInfo;
import lorviDex.processing.ProcessingContext;
import lorviDex.curve.CurveModel;
import lorviDex.mixer22.MixerDevice;
import lorviDex.dynamics7.EqBandCurve;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DynamicsParams extends ProcessingContext {

	public DynamicsParams(@NotNull final MixerDevice host) {
		super(host);

		params.put("hc", new FloatParameterBase(1000, 20000, 200, " Hz", 0, "Freq", 1));
		params.put("lbc", new AssistOption("Type", new ChoiceItem[] {
				ItemFactory.create(0, 4),
				ItemFactory.create(4, 2),
		}));
		params.put("hbc", new AssistOption("Type", new ChoiceItem[] {
				ItemFactory.create(0, 4),
				ItemFactory.create(5, 3),
		}));
		// Stepped control whose normalized value is the position over 4, so positions 0 to 4 cover
		// 0 to 1; position 2 gives 0.5. Going back, any normalized value yields 0, and all three
		// text methods return an empty string.
		params.put("rbt", new Choices(0) {
			@Override
			public final float toNormalized(final float hookPosition) {
				return hookPosition / 4.f;
			}

			@Override
			public final float fromNormalized(final float logicalValue) {
				return 0;
			}

			@Contract(pure = true)
			@Override
			public final String getUnit() {
				return "";
			}

			@Override
			public final String format(final float logicalValue) {
				return "";
			}

			@Override
			public final String formatWithUnit(final float logicalValue) {
				return "";
			}
		});
		// Four tap points. The third is built directly with its own label and the others come from
		// SendPosition.of. The second argument counts 0 to 3 in list order.
		params.put("tap", new AssistOption("Tap", new SendPosition[] {
			SendPosition.of(4, 0),
			SendPosition.of(5, 1),
			new SendPosition("Pre Dyn",3, 2),
			SendPosition.of(0, 3),
		}));
	}

	/**
	 * The plain band math (eqmodel.SectionMapper) as the EQ layout the channel EQ builder
	 * (channel22.EqSection) wraps; nothing gives this console a layout of its own.
	 */
	@Override
	public final lorviDex.equalizer2.EqLayout createEqLayout() {
		final lorviDex.eqmodel.SectionMapper math = new lorviDex.eqmodel.SectionMapper();
		// Each override forwards its arguments unchanged to the one SectionMapper captured above,
		// so the layout keeps no state beyond it.
		return new lorviDex.equalizer2.EqLayout() {
			@Override public float getDefaultOffset(int sectionId, int nodeId) { return math.getDefaultOffset(sectionId, nodeId); }
			@Override public float adjustValue(int sectionId, lorviDex.section.SectionNode section, int min, float defaultValue) { return math.adjustValue(sectionId, section, min, defaultValue); }
			@Override public float resolution(int type) { return math.resolution(type); }
			@Override public int getDefaultSlope(lorviDex.section.SectionNode section, int specId) { return math.getDefaultSlope(section, specId); }
		};
	}

	@Override
	public final CurveModel createEqCurve() {
		// The level is read once here, so the curve keeps the value the model held when this
		// method ran.
		float levelAnchor = console.model.getLevel();
		return new EqBandCurve(levelAnchor, -40);
	}

	@Override
	public final @Nullable Choices createInputGain() {
		return null;
	}

	@Override
	public final @Nullable Choices createPhase() {
		return null;
	}

	@Override
	public final @Nullable Choices createDelay() {
		return new LinearInfo(0, 100, .01f, " ms", 2, "Delay");
	}

	@Override
	public final @Nullable Choices createGateKey() {
		return null;
	}

	@Override
	public final @Nullable Choices createGateMode() {
		return null;
	}

	@Override
	public final @Nullable Choices createPan() {
		// Pan runs from -100 to 100 % in steps of 1. The override fixes the display mode at 1 for
		// this scale only.
		return new LinearInfo(-100, 100, 1, " %", 0, "Pan", 0.5F) {
			@Override
			public final int getDisplayMode() {
				return 1;
			}
		};
	}

	@Override
	public final @NotNull Choices createGateThreshold() {
		// Uses the same -60 to 0 dB range and 0.05 step as the compressor threshold. Both
		// thresholds are @NotNull, unlike most controls here.
		return new LinearInfo(-60, 0, 0.05f, " dB", 2, "Thr", 1);
	}

	@Override
	public final @Nullable Choices createGateAttack() {
		return new FloatParameterBase(0.5f, 50, 100, " ms", 1, "Attack", .5f);
	}

	@Override
	public final @Nullable Choices createGateHold() {
		return null;
	}

	@Override
	public final @Nullable Choices createGateRelease() {
		return new FloatParameterBase(10, 2000, 100, " ms", 1, "Release", .5f);
	}

	@Override
	public final @Nullable Choices createGateRange() {
		return new LinearInfo(0, 100, 0.1f, " dB", 1, "Range", .5f);
	}

	@Override
	public final @Nullable Choices createCompMode() {
		return null;
	}

	@Override
	public final @Nullable Choices createCompAttack() {
		return new FloatParameterBase(0.55f, 50, 100, " ms", 1, "Attack", .5f);
	}

	@Override
	public final @Nullable Choices createCompGain() {
		return new LinearInfo(0, 20, .1f, " dB", 1, "Gain", 0);
	}

	@Override
	public final @Nullable Choices createCompKnee() {
		return null;
	}

	@Override
	public final @Nullable Choices createCompHold() {
		return null;
	}

	@Override
	public final @Nullable Choices createCompRatio() {
		// Ratio runs from 1 to 20. The override appends :1 to whatever the base prints, so a base
		// text of 4.0 becomes 4.0:1.
		return new FloatParameterBase(1, 20, 50, "", 1, "Ratio", .5f) {
			@Override
			public final String format(final float logicalValue) {
				return super.format(logicalValue) + ":1";
			}
		};
	}

	@Override
	public final @Nullable Choices createCompRelease() {
		return new FloatParameterBase(50, 1000, 100, " ms", 1, "Release", .5f);
	}

	@Override
	public final @NotNull Choices createCompThreshold() {
		return new LinearInfo(-60, 0, 0.05f, " dB", 2, "Thr", 1);
	}

	@Override
	public final @Nullable Choices createLevel() {
		// Each call builds a new LevelCurve, whose banded dB mapping is defined in that class.
		return new LevelCurve();
	}

	@Override
	public final @Nullable Choices createLowCutFreq() {
		return new FloatParameterBase(20, 2000, 200, " Hz", 1, "Freq", 0);
	}

	@Override
	public final @Nullable Choices createEqFreq() {
		return new FloatParameterBase(20, 20000, 500, " Hz", 1, "Freq", 0);
	}

	@Override
	public final @Nullable Choices createEqGain() {
		// EQ gain and trim share the same symmetric -15 to 15 dB scale in 0.1 dB steps.
		return new LinearInfo(-15, 15, 0.1f, " dB", 1, "Gain", 0.5f);
	}

	@Override
	public final @Nullable Choices createEqQ() {
		return new FloatParameterBase(0.4f, 4, 50, "", 2, "Q", .5f);
	}

	@Override
	public final @NotNull Choices createTrim() {
		return new LinearInfo(-15, 15, 0.1f, " dB", 1, "Trim", .5f);
	}
}
