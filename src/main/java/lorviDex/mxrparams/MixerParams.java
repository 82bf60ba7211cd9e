/*
 * Defines the value scales for this console's channel processing controls. Each method builds a
 * new scale object on every call, and a null return leaves that control without a scale. The
 * constructor adds two extra entries to the inherited params map: a five-item choice under "pT"
 * and a 40 to 20000 Hz frequency under "hcF".
 */
package lorviDex.mxrparams;

import lorviDex.choice.Choices;
import lorviDex.items.ItemFactory;
import lorviDex.params5.LabeledParam;
import lorviDex.levels.AudioLevelFormat;
import lorviDex.mxr.MixerModule;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.param.LinearParam;
import lorviDex.processing.ProcessingContext;

public final class MixerParams extends ProcessingContext {
	public MixerParams(MixerModule module) {
		super(module);

		params.put("pT", new AssistOption("Type", new ChoiceItem[]{
			ItemFactory.create(3, 0), ItemFactory.create(4, 1), ItemFactory.create(0, 2), ItemFactory.create(5, 3), ItemFactory.create(2, 4)}));
		params.put("hcF", new LabeledParam(40, 20000, 200, " Hz", 0, "Freq", 0));
	}

	@Override
	public final Choices gain() {
		return new LinearParam(-10, 40, 0.1f, " dB", 1, "Gain", 0);
	}
	@Override
	public final Choices inputMode() {
		return null;
	}
	@Override
	public final Choices delay() {
		return new LinearParam(0, 250, 0.1f, " ms", 1, "Delay", 0);
	}
	@Override
	public final Choices delayMode() {
		return null;
	}
	@Override
	public final Choices pan() {
		return null;
	}
	@Override
	public final Choices width() {
		return null;
	}
	@Override
	public final Choices gateThreshold() {
		return new LinearParam(-80, 0, 0.1f, " dB", 1, "Thr", 1);
	}
	@Override
	public final Choices gateRange() {
		// The scale is built for 0 to 100, but values pass through negated, so stored ranges run
		// from -100 to 0 dB: toNormalized(-30) normalizes 30, and fromNormalized of that position
		// gives back -30.
		return new LinearParam(0, 100, 0.1f, " dB", 1, "Range", 1) {
			@Override
			public final float toNormalized(float value) { return super.toNormalized(-value); }
			@Override
			public final float fromNormalized(float value) { return -super.fromNormalized(value); }
		};
	}
	@Override
	public final Choices gateAttack() {
		return new LabeledParam(0.5f, 500, 200, " ms", 0, "Attack", 0.5f);
	}
	@Override
	public final Choices gateHold() {
		return new LabeledParam(0, 500, 200, " ms", 0, "Hold", 0.5f);
	}
	@Override
	public final Choices gateRelease() {
		return new LabeledParam(10, 2000, 200, " ms", 0, "Release", 0.5f);
	}
	@Override
	public final Choices gateKey() {
		return null;
	}
	/**
	 * Same ranges as the gate attack and release scales, but these are separate objects.
	 */
	@Override
	public final Choices compAttack() {
		return new LabeledParam(0.5f, 500, 200, " ms", 0, "Attack", 0.5f);
	}
	@Override
	public final Choices compGain() {
		return new LinearParam(0, 24, 0.1f, " dB", 1, "Gain", 1);
	}
	@Override
	public final Choices compKnee() {
		return null;
	}
	@Override
	public final Choices compMix() {
		return null;
	}
	@Override
	public final Choices compRatio() {
		// The unit string is empty, so the ratio shows as a bare number from 1 to 20.
		return new LinearParam(1, 20, 0.2f, "", 1, "Ratio", 0.5f);
	}
	@Override
	public final Choices compRelease() {
		return new LabeledParam(10, 2000, 200, " ms", 0, "Release", 0.5f);
	}

	@Override
	public final Choices compThreshold() {
		return new LinearParam(-80, 0, 0.1f, " dB", 1, "Thr", 1);
	}

	@Override
	public final Choices level() {
		// Maps position to level and back through the inherited positionToLevel and
		// levelToPosition, so this control follows that curve rather than a linear scale.
		return new AudioLevelFormat() {
			@Override
			public final float fromNormalized(float value) { return positionToLevel(value); }
			@Override
			public final float toNormalized(float value) { return levelToPosition(value); }
		};
	}
	@Override
	public final Choices lowCutFreq() {
		// The low-cut top end is 9700 Hz, below the 20000 Hz limit of eqFreq and of "hcF".
		return new LabeledParam(20, 9700, 200, " Hz", 0, "Freq", 0);
	}
	@Override
	public final Choices eqFreq() {
		return new LabeledParam(20, 20000, 500, " Hz", 0, "Freq", 0.5f);
	}
	@Override
	public final Choices eqGain() {
		return new LinearParam(-15, 15, 0.1f, " dB", 1, "Gain", 1);
	}
	@Override
	public final Choices eqQ() {
		return new LabeledParam(0.1f, 15, 200, "", 1, "Q", 0.5f);
	}
	@Override
	public final Choices trim() {
		return new LinearParam(-24, 24, .1f, " dB", 1, "Trim", 0);
	}
}
