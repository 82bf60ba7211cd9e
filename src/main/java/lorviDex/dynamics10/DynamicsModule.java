/*
 * Supplies the console's parameter scales. The constructor adds named choice and numeric
 * parameters to the inherited params map and replaces sectionMapper with one that maps indexes 4
 * and 5 linearly. The overridden factory methods return this console's ranges for threshold, low
 * cut, mix, gain, trim and knee. The four public Choices fields are built once per instance from
 * such factory methods and read by each EqModule through MixerDevice.paramTable.
 */
package lorviDex.dynamics10;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.items.ItemFactory;
import lorviDex.eqmodel.SectionMapper;
import lorviDex.section.SectionNode;
import lorviDex.param.LinearParam;
import lorviDex.wrapper.ParamWrapper;
import lorviDex.params5.LabeledParam;
import lorviDex.mixer24.MixerDevice;
import lorviDex.params6.KneeScale;
import lorviDex.params6.ParamTable;

/**
 * Parameter table for the DM7 dynamics/EQ processing section.
 *
 * <p>Covers: compressor model, lowcut, threshold, mix, gain, trim,
 * attack/release, ratio, PEQ band parameters, HPF, and meter range.
 * </p>
 */
public final class DynamicsModule extends ParamTable {

    /**
     * Six names in the same order as the six "gm" model items, indexes 0 to 5.
     */
    public static final String[] modeNames =
            new String[] {"PM Comp", "Classic Comp", "GATE", "DE-ESSER", "EXPANDER", "DUCKING"};

    /** Scales of the GEQ rack's cells and filters (eq3.EqModule): the table's own EQ gain scale. */
    public final Choices geqGainParam = eqGain();
    /** The rack's high-pass frequency: the table's low-cut scale. */
    public final Choices hpfFrequencyParam = lowCut();
    /** The rack's low-pass and notch frequencies: the table's EQ frequency scale. */
    public final Choices frequencyParam = eqFrequency();
    /** The rack's notch widths: the table's EQ Q scale. */
    public final Choices qParam = eqQ();

    /**
     * Field initializers run after super(controller) returns and before this body, and lowCut is
     * overridden, so hpfFrequencyParam already holds this class's 20 to 2000 Hz low-cut scale.
     */
    public DynamicsModule(MixerDevice controller) {
        super(controller);
        params.put("gm", new AssistOption("Model", new ChoiceItem[] {
                new ChoiceItem("Comp", 0, 0),
                new ChoiceItem("Comp 260", 1, 1),
                new ChoiceItem("Gate", 2, 2),
                new ChoiceItem("De-Esser", 3, 3),
                new ChoiceItem("Expander", 4, 4),
                new ChoiceItem("Ducker", 5, 5)}));
        params.put("c2a", new ParamWrapper(new LabeledParam(0.01f, 80.0f, 200.0f, " ms", 0, "Attack", 0.5f), 3));
        params.put("c2r", new ParamWrapper(new LabeledParam(6.2f, 999.0f, 200.0f, " ms", 0, "Release", 0.5f), 1));
        params.put("c2ra", new ParamWrapper(compressorRatio(), 2));
        // Items carry 6, 12, 18 and 24 as their second argument; EqModule reads this "lcT" choice
        // for each high-pass slope, which it creates with 12.
        params.put("lcT", new AssistOption("Type", new ChoiceItem[] {ItemFactory.create(7, 6),
                ItemFactory.create(8, 12), ItemFactory.create(9, 18),
                ItemFactory.create(10, 24)}));
        // This two-item "hcT" choice backs each low-pass slope in EqModule.
        params.put("hcT", new AssistOption("Type", new ChoiceItem[] {ItemFactory.create(11, 6),
                ItemFactory.create(12, 12)}));

        sectionMapper = new SectionMapper() {
            @Override
            public final float convert(int index, SectionNode node, int type, float amount) {
                // Example: index 4 with amount 3 gives 0.5 + 0.3 = 0.8; every other index goes to
                // the inherited mapping.
                if (index == 4 || index == 5) return 0.5f + 0.1f * amount;
                return super.convert(index, node, type, amount);
            }
        };

        params.put("lq", new ParamWrapper(new LabeledParam(0.1f, 10.0f, 150.0f, "", 1, "Q", 0.5f), 3));
        params.put("plos", new AssistOption("Type", new ChoiceItem[] {ItemFactory.create(0, 0),
                ItemFactory.create(4, 1)}));
        params.put("phis", new AssistOption("Type", new ChoiceItem[] {ItemFactory.create(0, 0),
                ItemFactory.create(5, 1)}));
        params.put("chSrcSel", new AssistOption("Src", new ChoiceItem[] {new ChoiceItem("A", 0, 0), new ChoiceItem("B", 1, 1)}));
    }

    @Override public final Choices compressorThreshold() {
        return new ParamWrapper(new LinearParam(-60.0f, 0.0f, 1.0f, " dB", "Thr", 1.0f), 2);
    }

    @Override public final Choices lowCut() {
        return new ParamWrapper(new LabeledParam(20.0f, 2000.0f, 500.0f, " Hz", 0, "Lowcut", 0.2f), 1);
    }

    /**
     * Unlike the other scales here, the mix scale is returned without a ParamWrapper.
     */
    @Override public final Choices createDynMixParam() {
        return new LinearParam(0.0f, 100.0f, 1.0f, " %", "Mix", 1.0f);
    }

    @Override public final Choices compressorGain() {
        return new ParamWrapper(new LinearParam(-20.0f, 40.0f, 1.0f, " dB", "Gain", 0.33333334f), 2);
    }

    @Override public final Choices trim() {
        return new ParamWrapper(new LinearParam(-96.0f, 24.0f, 0.1f, " dB", 1, "Trim", 0.5f), 2);
    }

    @Override public final Choices compressorKnee() {
        return new KneeScale(6, 0.25f) {
            // Formats the knee with formatValue in place of the inherited unit formatting.
            @Override public final String formatWithUnit(float value) {
                return formatValue(value);
            }
        };
    }
}
