/*
 * Multi-tap delay device that takes its label and category from StereoTapDelay and binds ten
 * parameters to slots 0 to 9 through the inherited effect field. Filter and feedback frequencies
 * use FreqScale ranges, and the tap times use a log range formatted in whole milliseconds. The
 * nested parameter classes fix each parameter's name and text.
 */
package lorviDex.effects4;

import lorviDex.dynamics4.FreqScale;
import lorviDex.dynamics4.LinearIntScale;
import lorviDex.dynamics4.LogRange;
import lorviDex.dynamics4.NamedLogScale;
import lorviDex.format.Formatter2;
import lorviDex.fx.EffectSlot;
import lorviDex.fx.EffectBase;

/**
 * Takes an EffectSlot, which is passed to the EffectBase-typed base class.
 */
public final class MultiTapDelay extends StereoTapDelay<EffectBase> {
	public MultiTapDelay(EffectSlot fx) {
		super(fx);
	}

	@Override
	public final void reset() {
		// Reads the slots through the effect field, which StereoTapDelay keeps as the same object
		// as module.
		addNamedProperty("lc", effect.slots[0].floatParam(new LowCutParam()));
		addNamedProperty("hi", effect.slots[1].floatParam(new HighCutParam()));
		addNamedProperty("fbF", effect.slots[2].floatParam(new FeedbackFreqParam()));
		addNamedProperty("fbS", effect.slots[3].floatParam(new FeedbackSlopeParam()));

		// On/off switches sit in slots 4 and 6, interleaved with the tap times in slots 5 and 7.
		addNamedProperty("sc", effect.slots[4].createOnOffParam("Scatter"));
		addNamedProperty("lt", effect.slots[6].createOnOffParam("Link Tap"));

		addNamedProperty("tl", effect.slots[5].floatParam(new TapTimeParam("L")));
		addNamedProperty("tr", effect.slots[7].floatParam(new TapTimeParam("R")));

		addNamedProperty("fbk", effect.slots[8].createScaleParam("Feedback"));
		addNamedProperty("w", effect.slots[9].createScaleParam("Width"));
	}

	public static final class LowCutParam extends FreqScale {
		public LowCutParam() {
			super(20, 8000.0f);
		}

		@Override
		public final String getName() {
			return "Lowcut";
		}
	}

	public static final class HighCutParam extends FreqScale {
		public HighCutParam() {
			super(400.0f, 20000.0f);
		}

		@Override
		public final String getName() {
			return "Highcut";
		}
	}

	public static final class FeedbackFreqParam extends FreqScale {
		public FeedbackFreqParam() {
			super(1000, 20000);
		}

		@Override
		public final String getName() {
			return "FB Freq";
		}
	}

	/**
	 * Feedback slope runs from 1 to 10 in whole steps.
	 */
	public static final class FeedbackSlopeParam extends LinearIntScale {
		public FeedbackSlopeParam() {
			super(1.0f, 10.0f, 1, 0, "");
		}

		@Override
		public final String getName() {
			return "FB Slope";
		}

		@Override
		public final String formatWithUnit(float native_) {
			// Deliberately returns the bare number, for example "4" with no unit.
			return formatValue(native_);
		}

		@Override
		public final String formatValue(float native_) {
			return Formatter2.formatDecimal(toDisplay(native_), 0, false);
		}
	}

	/**
	 * Logarithmic tap time over 5 to 1360, with the ms-from-Hz conversion of both ends passed to
	 * LogRange. The label is kept in this class's own final field and combined in getName, so a
	 * label of "L" gives "Time L".
	 */
	public static final class TapTimeParam extends LogRange {
		private final String label;

		public TapTimeParam(String label) {
			super(5, 1360, NamedLogScale.msFromHz(5), NamedLogScale.msFromHz(1360), 0.00073800737f);
			this.label = label;
		}

		@Override
		public final String getName() {
			return "Time " + label;
		}

		@Override
		public final String formatWithUnit(float native_) {
			return formatValue(native_) + " ms";
		}

		@Override
		public final String formatValue(float native_) {
			// Rounds the display value to a whole number, so formatWithUnit yields text such as
			// "250 ms".
			return Formatter2.formatDecimal(toDisplay(native_), 0, false);
		}

		@Override
		public final int getPrecision() {
			return 3;
		}
	}
}
