/*
 * Supplies the parameter scales for one dynamics effect family on top of ProcessingContext. The
 * constructor registers extra named entries in the inherited params table, borrows seven controls
 * from a PreampParams built on the same host, and creates three labelled ranges of its own. The
 * create methods answer the base class's requests for delay, threshold and gain scales with this
 * family's choices.
 */
package lorviDex.effects2;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.delay2.FullDelayRange;
import lorviDex.delay2.HalfDelayRange;
import lorviDex.delay2.PreampParams;
import lorviDex.dynamics4.DecibelScale;
import lorviDex.dynamics4.FreqScale;
import lorviDex.dynamics4.NamedLogScale;
import lorviDex.items.ItemFactory;
import lorviDex.processing.ProcessingContext;
import lorviDex.channel7.AbstractChannelHost;
import lorviDex.choice.Choices;
import lorviDex.scales.LabeledRangeScale;
import lorviDex.scales.SteppedScale;

public class DynamicsEffect extends ProcessingContext {

	public final Choices gain, peakReduction, emphasis;

	public final Choices inputTrim, outputTrim, sideChainFilter, hold, attack, release, knee;

	public DynamicsEffect(final AbstractChannelHost moduleList) {
		super(moduleList);

		params.put("duckHld", new NamedLogScale(10f, 5000f, "Hold"));

		// The seven controls below are not created here: each field points at a member of this
		// PreampParams under a different name.
		PreampParams preamp = new PreampParams(moduleList);
		inputTrim = preamp.inputGain;
		outputTrim = preamp.outputGain;
		sideChainFilter = preamp.triodeCurve;
		hold = preamp.pentodeCurve;
		attack = preamp.thresholdParam;
		release = preamp.outputParam;
		knee = preamp.releaseCurve;
		// Gain and Peak Reduction take the same arguments; Emphasis uses 31 as its upper bound and
		// 0 rather than 0.5 as its last argument.
		gain = new LabeledRangeScale(0f, 100f, 1f, "", 0, "Gain", 0.5f);
		peakReduction = new LabeledRangeScale(0f, 100f, 1f, "", 0, "Peak Reduction", 0.5f);
		emphasis = new LabeledRangeScale(0f, 31f, 1f, "", 0, "Emphasis", 0.0f);

		// Must run before the two lookups below, which read the two entries it stores.
		putNeqTypes();
		// The channel PEQ's outer band types (pB1Type, pB4Type: tap.ParamSet) are the NEQ's first
		// and last band types: the family declares no other band type lists.
		params.put("pB1Type", params.get("neqTypeF"));
		params.put("pB4Type", params.get("neqTypeL"));
		params.put("scNotchFreq", new FreqScale(50f, 12000f));
	}

	public void putNeqTypes() {
		// First-band list; both lists hold five items and both end with the same create(0, 0)
		// item.
		params.put("neqTypeF", new AssistOption("Type", new ChoiceItem[] {
				ItemFactory.create(8, 4),
				ItemFactory.create(10, 516),
				ItemFactory.create(18, 1028),
				ItemFactory.create(4, 1),
				ItemFactory.create(0, 0) }));
		params.put("neqTypeL", new AssistOption("Type", new ChoiceItem[] {
				ItemFactory.create(12, 3),
				ItemFactory.create(14, 259),
				ItemFactory.create(17, 515),
				ItemFactory.create(5, 2),
				ItemFactory.create(0, 0) }));
	}

	@Override
	public final Choices createDelay() {
		// The live delay uses the half range, while the default below uses the full range.
		return new HalfDelayRange();
	}

	@Override
	public final Choices createDelayDefault() {
		return new FullDelayRange();
	}

	@Override
	public final Choices createThresholdScale() {
		// Takes the same arguments that ThresholdParam's no-argument constructor passes, but
		// builds a plain DecibelScale.
		return new DecibelScale("Thr", -72, 12, 0.5f, 1);
	}

	@Override
	public final SteppedScale createGainSteps() {
		// This method and createGainScale each return a new LinearGainParam on every call, so the
		// two never share an instance.
		return new LinearGainParam();
	}

	@Override
	public final Choices createGainScale() {
		return new LinearGainParam();
	}

    /** No range of this family's own: the standard fader level, and its raw form for the builders that read the make-up gain as the fader. */
    @Override
    public Choices createGateParameter() {
        return standardFaderLevel();
    }

    @Override
    public Choices createMakeupGain() {
        return rawFaderLevel();
    }
}
