/*
 * Preamp parameter set built on Compressor: scales are held as public fields, extra keyed entries
 * are added to the inherited params map in the constructor, and Compressor factory overrides
 * supply the delay, timing, ratio, display and gain choices. The "dw" entry reads the inherited
 * ratioTable on each conversion, not at construction.
 */
package lorviDex.delay2;

import lorviDex.levels.AudioLevelFormat;
import lorviDex.items.ItemFactory;
import lorviDex.dynamics4.Compressor;
import lorviDex.dynamics4.DecibelScale;
import lorviDex.dynamics4.ExpScale;
import lorviDex.dynamics4.GainScale;
import lorviDex.dynamics4.NamedLogScale;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.scales.LinearInfo;
import lorviDex.scales.RatioCurve;
import lorviDex.scales.ValueTable;
import lorviDex.choice.Choices;

public class PreampParams extends Compressor {

    public final Choices inputGain = new ExpScale("Input", 0.18f, 194.0f, 350.0f, 1.0f);
    public final Choices outputGain = new ExpScale("Output", 0.002f, 1200.0f, 280.0f, 0.1f);
    /**
     * Six contiguous bands of 10 steps each, every band starting where the previous one ends, span
     * 670 to 1096; the pentode curve below follows the same pattern from -195 to 334.
     */
    public final Choices triodeCurve = new NoLabelScale(new RatioCurve.Band[]{RatioCurve.Band.create(670.0f, 737.0f, 10), RatioCurve.Band.create(737.0f, 776.0f, 10), RatioCurve.Band.create(776.0f, 838.0f, 10), RatioCurve.Band.create(838.0f, 944.0f, 10), RatioCurve.Band.create(944.0f, 1008.0f, 10), RatioCurve.Band.create(1008.0f, 1096.0f, 10)});
    public final Choices pentodeCurve = new NoLabelScale(new RatioCurve.Band[]{RatioCurve.Band.create(-195.0f, -163.0f, 10), RatioCurve.Band.create(-163.0f, -144.0f, 10), RatioCurve.Band.create(-144.0f, -109.0f, 10), RatioCurve.Band.create(-109.0f, 58.0f, 10), RatioCurve.Band.create(58.0f, 255.0f, 10), RatioCurve.Band.create(255.0f, 334.0f, 10)});
    public final Choices thresholdParam = new DecibelScale("Thr", -36.0f, 18.0f, 0.5f, 1);
    public final Choices outputParam = new DecibelScale("Output", -18.0f, 18.0f, 0.5f, 1);
    public final Choices releaseCurve = new ReleaseCurve();

    public PreampParams(ConsoleBase<?> console) {
        super(console);
        // Six modes, and each item's two numbers equal its position, 0 to 5.
        this.params.put("preampMode", new AssistOption("Mode", new ChoiceItem[]{new ChoiceItem("Pentode", 0, 0), new ChoiceItem("Triode", 1, 1), new ChoiceItem("Warm pentode", 2, 2), new ChoiceItem("Dual pentode", 3, 3), new ChoiceItem("Pentode triode", 4, 4), new ChoiceItem("High drive", 5, 5)}));
        this.params.put("pLc", new AssistOption("Mode", new ChoiceItem[]{ItemFactory.create(24, 1), ItemFactory.create(25, 2), ItemFactory.create(26, 3)}));
        this.params.put("preampTubeStage", new DecibelScale("Level", -24.0f, 12.0f, 1.0f, 0));
        // Values run 0 to 255 in steps of 1; the index methods reuse the normalized mapping
        // unchanged, so an index is treated exactly as a normalized value.
        this.params.put("preampFine", new LinearInfo(0.0f, 255.0f, 1.0f, "", 0) {

            @Override
            public final float fromIndex(float f) {
                return this.fromNormalized(f);
            }

            @Override
            public final float toIndex(float f) {
                return toNormalized(f);
            }
        });
        this.params.put("ammWeight", new DecibelScale("Weight", -15.0f, 15.0f, 0.1f, 1));
        this.params.put("dw", new AudioLevelFormat(0.0f, (byte) 0) {
            @Override
            public final float fromDisplay(float f) {
                // The display value is truncated to an index into ratioTable, and the ratio found
                // there is then normalized.
                return this.toNormalized(PreampParams.this.ratioTable.valueAt((int) f));
            }

            // Levels below -90 are clamped before the lookup.
            @Override
            public final float toDisplay(float f) {
                float level = Math.max(-90.0f, this.fromNormalized(f));
                // indexOf maps the clamped level back to a table position, the inverse of
                // fromDisplay.
                return PreampParams.this.ratioTable.indexOf(level);
            }
        });
    }

    /**
     * The editable delay uses the 32764 half range, while the default uses the 65535 full range.
     */
    @Override
    public final Choices createDelay() {
        return new HalfDelayRange();
    }

    @Override
    public final Choices createDelayDefault() {
        return new FullDelayRange();
    }

    /**
     * Attack runs 0.03 to 300, release 20 to 2000 and hold 10 to 5000, each on a named log scale.
     */
    @Override
    public final Choices createAttack() {
        return new NamedLogScale(0.03f, 300.0f, "Attack");
    }

    @Override
    public final Choices createRelease() {
        return new NamedLogScale(20.0f, 2000.0f, "Release");
    }

    @Override
    public final Choices createHold() {
        return new NamedLogScale(10.0f, 5000.0f, "Hold");
    }

    /**
     * createDisplay and createRatio each return a fresh RatioTable, so the two never share an
     * instance.
     */
    @Override
    public final ValueTable createDisplay() {
        return new RatioTable();
    }

    @Override
    public final Choices createOutputGain() {
        // A 0 to 60 gain scale whose name is fixed to "Gain" by an anonymous subclass.
        return new GainScale(0.0f, 60.0f, 20.0f) {

            @Override
            public final String getName() {
                return "Gain";
            }
        };
    }

    @Override
    public final Choices createRatio() {
        return new RatioTable();
    }

    /** The SQ's and CQ's builders read {@link #gain} as the compressor's make-up gain, in dB. */
    @Override
    public final Choices compGain() {
        return createMakeupGain();
    }
}
