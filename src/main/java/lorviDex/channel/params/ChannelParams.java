/*
 * Defines the parameter descriptors for a mixer channel. The constructor fills the inherited
 * params map with string-keyed controls, each pairing a value range or list of steps with a unit,
 * a display precision and a label. The overridden factory methods hand out the generic dynamics
 * and EQ controls that ParamSource asks for. Several lists are built from the MixerModel taken
 * from the plugin passed in, so the bus sources and model lists depend on the bus counts and
 * plugins present at construction time. Two nested classes supply nonlinear range and ratio
 * scales, mapping values to normalized positions through straight segments and fitted polynomials.
 */
package lorviDex.channel.params;

import lorviDex.items.ItemFactory;
import lorviDex.band.ParamSource;
import lorviDex.section.SectionNode;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.slconsole.MixerPlugin;
import lorviDex.choice.Choices;
import lorviDex.range.Choice;
import lorviDex.curve.Cubic;
import lorviDex.curve.CurveFn;
import lorviDex.curve.Linear;
import lorviDex.curve.Quartic;
import lorviDex.dynamics7.PanParam;
import lorviDex.format.Formatter2;
import lorviDex.geometry.Searches;
import lorviDex.mixer21.MixerModel;
import lorviDex.mixer21.PluginInfo;
import lorviDex.mixer7.ChannelOption;
import lorviDex.params.ChoiceParameter;
import lorviDex.param.FloatParameterBase;
import lorviDex.scales.LinearInfo;
import lorviDex.processing.ProcessingContext;
import lorviDex.scales.RatioCurve;
import lorviDex.parameter.StepParameter;
import lorviDex.routing13.ParameterLinker;
import lorviDex.send2.SendPosition;

import java.util.ArrayList;
import java.util.List;

public final class ChannelParams extends ProcessingContext implements ParamSource {
    /**
     * Mixer model cast from the plugin's model in the constructor; it supplies the bus counts for
     * the source list and the plugin list for both model lists.
     */
    private final MixerModel channel;

    public ChannelParams(MixerPlugin po) {
        super(po);
        params.put("stPan", new WidthParameter());
        params.put("soloLvl", new GainControl());
        params.put("mixMode", new AssistOption("Mix Mode", new ChoiceItem[]{new ChoiceItem("Mix", 0, 0), new ChoiceItem("Group", 1, 1), new ChoiceItem("Matrix", 2, 2)}));
        // peqBandF and peqBandL each get their own array of the same four type items, so the two
        // option lists share no item instances.
        params.put("peqBandF", new AssistOption("Type", new ChoiceItem[]{ItemFactory.create(0, 3), ItemFactory.create(4, 1), ItemFactory.create(5, 2), ItemFactory.create(3, 0)}));
        params.put("peqBandL", new AssistOption("Type", new ChoiceItem[]{ItemFactory.create(0, 3), ItemFactory.create(4, 1), ItemFactory.create(5, 2), ItemFactory.create(3, 0)}));
        // This cast must come before the source list and before the buildCompModel and
        // buildPeqModel calls, because all three read channel; a plugin whose model is not a
        // MixerModel fails here with a ClassCastException.
        channel = (MixerModel) po.model;
        // Source ids run on after the fixed entries, so mix and group ids shift when there is no mono main.
        List<ChoiceItem> sources = new ArrayList<>();
        int index = 0;
        // Each slot carries its label, its running id, the bus it reads and the index within that
        // bus; the None slot has no bus at all.
        sources.add(new ParameterLinker.ParamSlot("None", index++, null, 0));
        // Main L and Main R both point at mainBus with index 0, so only their labels and ids tell
        // them apart.
        sources.add(new ParameterLinker.ParamSlot("Main L", index++, channel.mainBus, 0));
        sources.add(new ParameterLinker.ParamSlot("Main R", index++, channel.mainBus, 0));
        // Example: with a mono main, two mixes and one group the ids run None 0, Main L 1, Main R
        // 2, Main M 3, Mix 1 4, Mix 2 5, Group 1 6; with no mono main, Mix 1 takes id 3 instead.
        if (channel.auxBus.count > 0) {
            sources.add(new ParameterLinker.ParamSlot("Main M", index++, channel.auxBus, 0));
        }
        for (int i = 0; i < channel.mixBus.count; i++) {
            sources.add(new ParameterLinker.ParamSlot("Mix " + (i + 1), index++, channel.mixBus, i));
        }
        for (int i = 0; i < channel.groupBus.count; i++) {
            sources.add(new ParameterLinker.ParamSlot("Group " + (i + 1), index++, channel.groupBus, i));
        }
        params.put("geqSrc", new AssistOption("Source", sources.toArray(new ChoiceItem[0])));
        this.owner = this;
        params.put("gSTap", new AssistOption("Tap", new SendPosition[]{SendPosition.of(0, 0), SendPosition.of(4, 1), SendPosition.of(5, 2)}));
        params.put("scFreq", new FloatParameterBase(40.0F, 16000.0F, 300.0F, " Hz", 0, "Freq") {
            @Override
            public final String formatWithUnit(float v) {
                // The sweep runs from 40 Hz to 16 kHz, and any value at or below the 40 Hz floor
                // is shown as Off rather than as a frequency.
                float freq = toValue(v);
                return (freq <= 40.0f ? "Off" : Formatter2.formatFrequency(freq));
            }
        });
        params.put("limitThr", new LinearInfo(-28.0F, 0.0F, 0.1F, " dB", 1, "Thr"));
        // Built from channel's plugin list, so its options reflect the plugins present when this
        // constructor runs.
        params.put("compModel", buildCompModel());
        params.put("peakReduc", new LinearInfo(0.0F, 100.0F, 0.5F, "", 1, "Peak Reduction"));
        params.put("tubeGain", new LinearInfo(0.0F, 100.0F, 0.5F, "", 1, "Gain"));
        params.put("fetCompGainIn", new LinearInfo(-56.0F, 0.0F, 0.5F, " dB", 1, "Input"));
        params.put("fetCompGainOut", new LinearInfo(-56.0F, 0.0F, 0.5F, " dB", 1, "Output"));
        params.put("fetCompRatio", new AssistOption("Ratio",
                new ChoiceItem[]{
                        new ChoiceItem("4:1", 0, 0),
                        new ChoiceItem("8:1", 1, 1),
                        new ChoiceItem("12:1", 2, 2), new ChoiceItem("20:1", 3, 3),
                        new ChoiceItem("All", 4, 4)}));
        params.put("britCompThr", new LinearInfo(-20.0F, 20.0F, 0.5F, " dB", 1, "Thr"));
        params.put("britCompMakeup", new LinearInfo(0.0F, 15.0F, 0.5F, " dB", 1, "Makeup"));
        params.put("britCompRatio", new StepParameter("Ratio", "", new float[]{2.0F, 4.0F, 10.0F}));
        params.put("britCompAtt", new StepParameter("Attack", " ms", new float[]{0.1F, 0.3F, 1.0F, 3.0F, 10.0F, 30.0F}));
        params.put("britCompRel", new StepParameter("Release", " s", new float[]{0.1F, 0.3F, 0.6F, 1.2F, 10.0F}) {
            @Override
            public final String formatValue(float v) {
                // When the position passed in is exactly 1.0, the label reads Auto instead of the
                // formatted step value; every other position uses the inherited text.
                return (v == 1.0F ? "Auto" : super.formatValue(v));
            }
        });
        params.put("clCompRec", new StepParameter("Recovery", " ms", new float[]{100.0F, 400.0F, 800.0F, 1500.0F, 1500.0F, 1500.0F}) {
            @Override
            public final String formatValue(float v) {
                // Positions of exactly 1.0 and 0.8 get the two Auto labels; any other position
                // shows its step in ms through the inherited text.
                return (v == 1.0F ? "Auto 2" : (v == 0.8F ? "Auto 1" : super.formatValue(v)));
            }
        });
        params.put("clCompRatio", new StepParameter("Ratio", "", new float[]{1.5F, 2.0F, 3.0F, 4.0F, 6.0F}) {
            @Override
            public final String formatValue(float v) {
                // Shows the step value with one decimal followed by :1, so the 1.5 step reads as a
                // ratio such as 1.5:1 instead of carrying a unit suffix.
                return Formatter2.formatDecimal(toValue(v), 1, false) + ":1";
            }
        });
        params.put("clCompGain", new LinearInfo(0.0F, 20.0F, 0.5F, " dB", 1, "Gain"));
        params.put("clCompThr", new LinearInfo(-20.0F, 10.0F, 0.5F, " dB", 1, "Thr"));
        params.put("160CompGain", new LinearInfo(-20.0F, 20.0F, 0.5F, " dB", 1, "Gain"));
        params.put("160CompComp", new FloatParameterBase(1.0F, 32.0F, 50.0F, "", 0, "Compression"));
        params.put("160CompThr", new LinearInfo(0.0F, 100.0F, 1.0F, "", 0, "Thr"));
        params.put("everCompAtt", new AssistOption("Attack", new ChoiceItem[]{
                new ChoiceItem("Fast", 0, 0),
                new ChoiceItem("Med", 1, 1), new ChoiceItem("Slow", 2, 2)}));
        params.put("everCompRel", new AssistOption("Release", new ChoiceItem[]{
                new ChoiceItem("Fast", 0, 0),
                new ChoiceItem("Med", 1, 1), new ChoiceItem("Slow", 2, 2)}));
        params.put("everCompGr", new LinearInfo(0.0F, 10.0F, 0.1F, "", 1, "Reduction"));
        params.put("everCompGain", new LinearInfo(0.0F, 10.0F, 0.1F, "", 1, "Gain"));
        params.put("fcCompGain", new LinearInfo(-20.0F, 0.0F, 0.1F, "", 0, "In Gain"));
        params.put("fcCompTc", new LinearInfo(0.0F, 6.0F, 1.0F, "", 0, "Time"));
        params.put("fcCompThr", new LinearInfo(0.0F, 10.0F, 0.1F, "", 1, "Thr"));
        params.put("tbCompGain", new LinearInfo(0.0F, 10.0F, 0.1F, "", 0, "Gain"));
        params.put("tbCompThr", new LinearInfo(0.0F, 10.0F, 0.1F, "", 0, "Thr"));
        params.put("tbCompAtt", new LinearInfo(0.0F, 10.0F, 0.1F, "", 0, "Attack"));
        params.put("tbCompRel", new LinearInfo(0.0F, 10.0F, 0.1F, "", 0, "Release"));
        params.put("tbCompRatio", new LinearInfo(2.0F, 10.0F, 0.1F, "", 0, "Ratio"));
        params.put("tbCompMode", new AssistOption("Time mode", new ChoiceItem[]{
                new ChoiceItem("Fixed", 0, 0),
                new ChoiceItem("Fix/Man", 1, 1), new ChoiceItem("Manual", 2, 2)}));
        params.put("rc5CompThr", new LinearInfo(-20.0F, 15.0F, 0.1F, " dB", 0, "Thr"));
        params.put("rc5CompGain", new LinearInfo(0.0F, 18.0F, 0.1F, " dB", 0, "Gain"));
        params.put("rc5CompAtt", new LinearInfo(0.0F, 1.0F, 0.01F, "", 1, "Attack"));
        params.put("rc5CompRel", new LinearInfo(0.0F, 1.0F, 0.01F, "", 1, "Release"));
        params.put("vt1CompThr", new LinearInfo(-30.0F, 30.0F, 0.1F, " dB", 0, "Thr"));
        params.put("vt1CompGain", new LinearInfo(0.0F, 18.0F, 0.1F, " dB", 0, "Gain"));
        params.put("vt1CompAtt", new LinearInfo(0.0F, 1.0F, 0.01F, "", 1, "Attack"));
        params.put("vt1CompRel", new LinearInfo(0.0F, 1.0F, 0.01F, "", 1, "Release"));
        // The four bands are contiguous, each starting where the previous one ends, and together
        // they cover ratios from 1.0 to 4.0.
        params.put("vt1CompRatio", new ChoiceParameter(new RatioCurve.Band[]{
                new RatioCurve.Band(1.0F, 1.3F, 0.0029850747F),
                new RatioCurve.Band(1.3F, 1.5F, 0.018181818F),
                new RatioCurve.Band(1.5F, 3.0F, 0.014285714F),
                new RatioCurve.Band(3.0F, 4.0F, 0.048780486F)}, "", 1, "Ratio"));
        params.put("peqModel", buildPeqModel());
        params.put("eqPBoost", new LinearInfo(0.0F, 10.0F, 0.5F, "", 1, "Boost"));
        params.put("eqPAtt", new LinearInfo(0.0F, 10.0F, 0.5F, "", 1, "Atten."));
        params.put("eqPBw", new LinearInfo(0.0F, 10.0F, 0.5F, "", 1, "Bandwidth"));
        params.put("eqPLoFreq", new StepParameter("Lo Freq", " Hz", new float[]{20.0F, 30.0F, 60.0F, 100.0F}));
        params.put("eqPHiFreq", new StepParameter("Hi Freq", " kHz", new float[]{3.0F, 4.0F, 5.0F, 8.0F, 10.0F, 12.0F, 16.0F}));
        params.put("eqPHiAtt", new StepParameter("Atten Sel.", " kHz", new float[]{5.0F, 10.0F, 20.0F}));
        params.put("eqVGain", new LinearInfo(-16.0F, 16.0F, 0.5F, " dB", 1, "Gain"));
        params.put("eqVLoFreq", new StepParameter("Lo Freq", " Hz", new float[]{35.0F, 60.0F, 110.0F, 220.0F}));
        params.put("eqVMiFreq", new StepParameter("Mid Freq", " Hz", new float[]{360.0F, 700.0F, 1600.0F}));
        params.put("eqVHiFreq", new StepParameter("Hi Freq", " Hz", new float[]{3200.0F, 4800.0F, 7200.0F}));
        params.put("eqAlGain", new StepParameter("Gain", " dB", new float[]{-12.0F, -9.0F, -6.0F, -4.0F, -2.0F, 0.0F, 2.0F, 4.0F, 6.0F, 9.0F, 12.0F}));
        params.put("eqAlLoFreq", new StepParameter("Lo Freq", " Hz", new float[]{50.0F, 100.0F, 200.0F, 300.0F, 400.0F}));
        params.put("eqAlMiFreq", new StepParameter("Mid Freq", " Hz", new float[]{400.0F, 800.0F, 1500.0F, 3000.0F, 5000.0F}));
        params.put("eqAlHiFreq", new StepParameter("Hi Freq", " Hz", new float[]{5000.0F, 7000.0F, 10000.0F, 12500.0F, 15000.0F}));
        params.put("eqBxGain", new LinearInfo(-5.0F, 5.0F, 0.5F, " dB", 1, "Gain"));
        params.put("eqBxLoCut", new StepParameter("Lo Cut", " Hz", new float[]{0.0F, 12.0F, 18.0F, 24.0F, 30.0F, 36.0F, 43.0F, 54.0F}));
        params.put("eqBxLoFreq", new StepParameter("Lo Shelf", " Hz", new float[]{74.0F, 84.0F, 98.0F, 116.0F, 131.0F, 166.0F, 230.0F, 361.0F}));
        params.put("eqBxHiFreq", new StepParameter("Hi Shelf", " Hz", new float[]{1600.0F, 1800.0F, 2100.0F, 2500.0F, 3400.0F, 4800.0F, 7100.0F, 18000.0F}));
        params.put("eqBxHiCut", new StepParameter("Hi-Cut", " kHz", new float[]{0.0F, 70.0F, 28.0F, 18.0F, 12.6F, 11.1F, 9.0F, 7.5F}));
        params.put("eqSolLoFreq", new StepParameter("Bass", "", new float[]{300.0F, 200.0F, 100.0F, 60.0F, 0.0F, 3.0F, 6.0F, 9.0F, 12.0F, 15.0F}) {
            @Override
            public final String formatWithUnit(float v) {
                float value = toValue(v);
                // The step list mixes frequency steps (300 down to 60) with gain steps (0 to 15),
                // so the unit is chosen by value: a step of 100 is shown in Hz, a step of 9 in dB,
                // and 60 itself still counts as Hz.
                return value < 60.0f ? formatWithUnit(v, " dB") : formatWithUnit(v, " Hz");
            }
        });
        params.put("eqSolMiFreq", new StepParameter("Mid", " kHz", new float[]{0.7F, 1.0F, 1.4F, 2.0F, 2.8F, 3.5F, 4.5F, 6.0F}));
        params.put("eqSolHiGain", new LinearInfo(-10.0F, 10.0F, 2.0F, " dB", 0, "10 kHz", 0.5F));
        params.put("eqSolLevel", new LinearInfo(-20.0F, 10.0F, 0.1F, " dB", 1, "Level", 0.6F));
        params.put("eqSolGainBoost", new ChoiceParameter(new RatioCurve.Band[]{
                new RatioCurve.Band(0.0F, 3.0F, 0.06666667F),
                new RatioCurve.Band(3.0F, 6.0F, 0.17142858F),
                new RatioCurve.Band(6.0F, 10.0F, 0.20512821F),
                new RatioCurve.Band(10.0F, 15.0F, 0.2777778F)}, " dB", 1, "Gain"));
        params.put("eqTubLoFreq", new StepParameter("Peak", " kHz", new float[]{0.2F, 0.3F, 0.5F, 0.7F, 1.0F}));
        params.put("eqTubMiFreq", new StepParameter("Dip", " kHz", new float[]{0.2F, 0.3F, 0.5F, 0.7F, 1.0F, 1.5F, 2.0F, 3.0F, 4.0F, 5.0F, 7.0F}));
        params.put("eqTubHiFreq", new StepParameter("Peak", " kHz", new float[]{1.5F, 2.0F, 3.0F, 4.0F, 5.0F}));
        params.put("eqTubLvl", new LinearInfo(0.0F, 10.0F, 0.1F, "", 1, "Gain", 0.0F));
        params.put("eqV3Gain", new LinearInfo(-10.0F, 10.0F, 0.1F, " dB", 1, "Gain", 0.5F));
        params.put("eqV3LoFreq", new StepParameter("Lo Shelf", " Hz", new float[]{35.0F, 60.0F, 110.0F, 220.0F}));
        params.put("eqV3MiFreq", new StepParameter("Freq", " kHz", new float[]{0.35F, 0.7F, 1.5F, 3.2F, 4.8F, 7.2F}));
        params.put("eqV3HiFreq", new StepParameter("Hi Shelf", " kHz", new float[]{10.0F, 12.0F, 16.0F}));
        params.put("eqV3HiCut", new StepParameter("Hi-Cut", " kHz", new float[]{6.0F, 8.0F, 10.0F, 14.0F, 18.0F, 0.0F}));
        // Within each of the R500 lists the bands are contiguous, for example 20 to 400 Hz for Lo;
        // the Mid and Hi lists overlap between 2000 and 5000 Hz.
        params.put("eqR500LoFreq", new ChoiceParameter(new RatioCurve.Band[]{
                RatioCurve.Band.create(20.0F, 50.0F, 43),
                RatioCurve.Band.create(50.0F, 75.0F, 12),
                RatioCurve.Band.create(75.0F, 150.0F, 12),
                RatioCurve.Band.create(150.0F, 300.0F, 13),
                RatioCurve.Band.create(300.0F, 400.0F, 19)}, " Hz", 0, "Lo"));
        params.put("eqR500MiFreq", new ChoiceParameter(new RatioCurve.Band[]{
                RatioCurve.Band.create(400.0F, 500.0F, 32),
                RatioCurve.Band.create(500.0F, 700.0F, 11),
                RatioCurve.Band.create(700.0F, 1000.0F, 13),
                RatioCurve.Band.create(1000.0F, 4000.0F, 24),
                RatioCurve.Band.create(4000.0F, 5000.0F, 19)}, " Hz", 0, "Mid"));
        params.put("eqR500HiFreq", new ChoiceParameter(new RatioCurve.Band[]{
                RatioCurve.Band.create(2000.0F, 3000.0F, 31),
                RatioCurve.Band.create(3000.0F, 4000.0F, 14),
                RatioCurve.Band.create(4000.0F, 6000.0F, 11),
                RatioCurve.Band.create(6000.0F, 12000.0F, 11),
                RatioCurve.Band.create(12000.0F, 20000.0F, 32)}, " Hz", 0, "Hi"));
        params.put("eqR500Gain", new LinearInfo(-16.0F, 16.0F, 0.1F, " dB", 1, "Gain", 0.5F));
        params.put("eqVt1LoFreq", new ChoiceParameter(new RatioCurve.Band[]{
                RatioCurve.Band.create(20.0F, 60.0F, 55),
                RatioCurve.Band.create(60.0F, 80.0F, 13),
                RatioCurve.Band.create(80.0F, 200.0F, 12),
                RatioCurve.Band.create(200.0F, 250.0F, 20)}, " Hz", 0, "Lo"));
        params.put("eqVt1LoMidFreq",
                new ChoiceParameter(new RatioCurve.Band[]{RatioCurve.Band.create(160.0F, 200.0F, 33), RatioCurve.Band.create(200.0F, 240.0F, 11), RatioCurve.Band.create(240.0F, 320.0F, 11), RatioCurve.Band.create(320.0F, 500.0F, 12), RatioCurve.Band.create(500.0F, 1200.0F, 11), RatioCurve.Band.create(1200.0F, 2000.0F, 22)}, " Hz", 0, "Lo Mid"));
        params.put("eqVt1MidFreq", new ChoiceParameter(new RatioCurve.Band[]{RatioCurve.Band.create(800.0F, 1000.0F, 33), RatioCurve.Band
                .create(1000.0F, 1200.0F, 12), RatioCurve.Band.create(1200.0F, 2000.0F, 10), RatioCurve.Band.create(2000.0F, 3000.0F, 11), RatioCurve.Band.create(3000.0F, 5000.0F, 14), RatioCurve.Band.create(5000.0F, 8000.0F, 20)}, " Hz", 0, "Mid"));
    }


    /**
     * Reads the console model's slots for index 0 on every call, so the color list reflects the
     * slots present when it is asked for, not at construction.
     */
    @Override
    public final Choices colorParam() {
        ChannelOption[] colors = this.console.model.getSlots(0);
        return new ColorMatcher("Color", colors);
    }

    /**
     * The three fixed entries use the same value and position (0 to 2). Each plugin that reports
     * isFatEq is then appended with its own id as the value while the position keeps counting; two
     * such plugins with ids 17 and 30 would land at positions 3 and 4.
     */
    public final Choices buildPeqModel() {
        List<ChoiceItem> options = new ArrayList<>();
        int i = 0;
        options.add(new ChoiceItem("PEQ", 0, i++));
        options.add(new ChoiceItem("Passive", 1, i++));
        options.add(new ChoiceItem("Vintage", 2, i++));
        for (PluginInfo info : this.channel.mixes) {
            if (info.isFatEq()) {
                options.add(new ChoiceItem(info.label, info.id, i++));
            }
        }
        return new AssistOption("Model", options.toArray(new ChoiceItem[0]));
    }

    /**
     * Same layout as buildPeqModel: Default, Tube and FET take values and positions 0 to 2, then
     * each plugin reporting isFatComp is appended with its own id as the value and the next
     * position.
     */
    public final Choices buildCompModel() {
        List<ChoiceItem> options = new ArrayList<>();
        int i = 0;
        options.add(new ChoiceItem("Default", 0, i++));
        options.add(new ChoiceItem("Tube", 1, i++));
        options.add(new ChoiceItem("FET", 2, i++));
        for (PluginInfo info : this.channel.mixes) {
            if (info.isFatComp()) {
                options.add(new ChoiceItem(info.label, info.id, i++));
            }
        }
        return new AssistOption("Model", options.toArray(new ChoiceItem[0]));
    }


    /**
     * Like the other factories below, this builds a new descriptor on each call, so one caller
     * changing its copy does not affect another.
     */
    @Override
    public final Choices gainParam() {
        return new LinearInfo(0.0F, 60.0F, 1.0F, " dB", 0, "Gain");
    }


    /**
     * Overrides markers to return Choice.forParam for this instance, and sets offset to 0.5 after
     * construction; 0.5 is the middle of the normalized span, where 0 dB sits on this symmetric
     * -12 to +12 range.
     */
    @Override
    public final Choices boostParam() {
        LinearInfo gain = new LinearInfo(-12.0F, 12.0F, 0.1F, " dB", 1, "Gain") {
            @Override
            public final Choice[] markers() {
                return Choice.forParam(this);
            }
        };
        gain.offset = 0.5F;
        return gain;
    }


    /**
     * Covers 0 to 85 ms; delayLongParam below doubles the span to 170 ms with the same step and
     * precision.
     */
    @Override
    public final Choices delayParam() {
        return new LinearInfo(0.0F, 85.0F, 0.1F, " ms", 1, "Delay");
    }


    @Override
    public final Choices delayLongParam() {
        return new LinearInfo(0.0F, 170.0F, 0.1F, " ms", 1, "Delay");
    }


    /**
     * Returns null, so callers get no descriptor for this control and must handle the missing
     * value.
     */
    @Override
    public final Choices emptyParam() {
        return null;
    }


    /**
     * Hands back a new PanParam instance each time it is called.
     */
    @Override
    public final Choices passthroughParam() {
        return new PanParam();
    }


    /**
     * Reaches down to -84 dB in 0.01 steps, against the -56 dB floor and 0.1 step of
     * thresholdParam.
     */
    @Override
    public final Choices thresholdDeepParam() {
        return new LinearInfo(-84.0F, 0.0F, 0.01F, " dB", 1, "Thr");
    }


    /**
     * Range control in dB whose positions run backwards. toNormalized and fromNormalized map a
     * range through three straight segments up to 6 and a fitted cubic beyond that, and both
     * display conversions flip the result. The breakpoints line up in both directions: 2 maps to
     * 0.07, 3 to 0.09 and 6 to 0.24, and fromNormalized turns those positions back into 2, 3 and
     * 6.
     */
    protected static final class RangeParam extends Choices {
        private final Cubic curve = new Cubic(17.933102133D, -113.81101917D, 177.75606368D, -83.958920904D);

        public RangeParam() {
            super(0.01F);
        }

        @Override
        public final float toDisplayPosition(float v) {
            // Flips the inherited mapping so the displayed position runs opposite to the
            // normalized one; fromDisplayPosition applies the same flip, which keeps the two
            // conversions inverse to each other.
            return 1.0F - super.toDisplayPosition(v);
        }

        @Override
        public final float fromDisplayPosition(float v) {
            return 1.0F - super.fromDisplayPosition(v);
        }

        // Linear segments near the top of the scale, cubic fit below.
        @Override
        public final float toNormalized(float v) {
            // Negating first lets the tests below work on -range. Example: a range of 1 becomes
            // -1, falls into the first segment and gives 1 - 27.571 / 28.571, about 0.035.
            v = -v;
            if (v >= -2.0F) {
                return 1.0F - (float) ((v + 28.57142857D) / 28.5714285714285D);
            }
            if (v >= -3.0F) {
                return 1.0F - (float) ((v + 48.47676162D) / 49.9750124937529D);
            }
            if (v >= -6.0F) {
                return 1.0F - (float) ((v + 21.2D) / 20.0D);
            }
            // Beyond 6 the position is found numerically: a bisection over 0 to 1 looks for the
            // point where the cubic equals -range, and that position is flipped like the segment
            // results above.
            return 1.0F - Searches.solveBisection(v, this.curve::eval, 0.0F, 1.0F);
        }


        @Override
        public final float fromNormalized(float v) {
            // Undoes the flip, then picks a segment by the flipped position, with cut points at
            // 0.93, 0.90999 and 0.76 matching the toNormalized edges at 2, 3 and 6. The cubic
            // branch negates the curve value, and the final max keeps the result from going below
            // 0.
            v = 1.0F - v;
            float range = v >= 0.93F ? -(float) (v * 28.5714285714285D - 28.57142857D) : (v >= 0.90999F ? -(float) (v * 49.9750124937529D - 48.47676162D) : (v >= 0.76F ? -(float) (v * 20.0D - 21.2D) : -this.curve.eval(v)));
            return Math.max(range, 0.0F);
        }


        @Override
        public final String getName() {
            return "Range";
        }


        @Override
        public final String formatWithUnit(float v) {
            return formatValue(v) + " dB";
        }


        @Override
        public final String formatValue(float v) {
            // The value is shown with one decimal; formatWithUnit above appends the dB unit to
            // this same text.
            return Formatter2.formatDecimal(toValue(v), 1, false);
        }
    }

    /**
     * Compression ratio scale split into three fitted curves over the normalized positions 0 to
     * 0.53, 0.53 to 0.842 and 0.842 to 1. fromNormalized evaluates the curve for the band the
     * position falls in, and toNormalized inverts it by bisection within one band, chosen from the
     * value with edges at 2 and 5. Ratios of 19.8 and above are shown as Inf:1; all others are
     * shown with one decimal followed by :1.
     */
    static final class RatioParam extends Choices {
        private final CurveFn lowCurve = new Cubic(1.9433527135D, 0.75615183769D, 0.93434577838D, 0.9996182449D);

        private final CurveFn midCurve = new Cubic(78.867349808D, -136.6650283D, 83.772715584D, -15.753501915D);

        private final CurveFn highCurve = new Quartic(53100.265197D, -189553.7535D, 253869.70306D, -151143.91332D, 33747.630653D);

        public RatioParam() {
            super(0.05F);
        }


        @Override
        public final float toNormalized(float value) {
            // A ratio at or below 2 only searches the first band, so its position stays within 0
            // to 0.53; a ratio of 3 searches 0.53 to 0.842, and anything above 5 searches the last
            // band.
            if (value <= 2.0F) {
                return Searches.solveBisection(value, this.lowCurve::eval, 0.0F, 0.53F);
            }
            if (value <= 5.0F) {
                return Searches.solveBisection(value, this.midCurve::eval, 0.53F, 0.842F);
            }
            return Searches.solveBisection(value, this.highCurve::eval, 0.842F, 1.0F);
        }


        @Override
        public final float fromNormalized(float pos) {
            // Strict less-than puts a position of exactly 0.53 or 0.842 into the following curve.
            if (pos < 0.53F) {
                return this.lowCurve.eval(pos);
            }
            if (pos < 0.842F) {
                return this.midCurve.eval(pos);
            }
            return this.highCurve.eval(pos);
        }


        @Override
        public final String getName() {
            return "Ratio";
        }


        @Override
        public final String formatWithUnit(float v) {
            return formatValue(v);
        }


        @Override
        public final String formatValue(float v) {
            float ratio = toValue(v);
            return (ratio >= 19.8F) ? "Inf:1" : (Formatter2.formatDecimal(ratio, 1, false) + ":1");
        }
    }


    @Override
    public final Choices thresholdParam() {
        return new LinearInfo(-56.0F, 0.0F, 0.1F, " dB", 1, "Thr");
    }


    /**
     * Returns a new GainControl, the same type registered as soloLvl in the constructor but a
     * separate instance.
     */
    @Override
    public final Choices levelParam() {
        return new GainControl();
    }


    /**
     * Each call creates a fresh RangeParam, so every caller gets its own scale object.
     */
    @Override
    public final Choices rangeParam() {
        return new RangeParam();
    }


    @Override
    public final Choices lowFreqParam() {
        return new FloatParameterBase(24.0F, 1000.0F, 300.0F, " Hz", 0, "Freq");
    }


    @Override
    public final Choices highFreqParam() {
        return new FloatParameterBase(36.0F, 18000.0F, 300.0F, " Hz", 0, "Freq");
    }


    /**
     * Uses the constructor form without a label, unlike lowFreqParam and highFreqParam, which pass
     * Freq.
     */
    @Override
    public final Choices fullFreqParam() {
        return new FloatParameterBase(20.0F, 20000.0F, 300.0F, " Hz", 0);
    }


    @Override
    public final Choices eqGainParam() {
        return new LinearInfo(-15.0F, 15.0F, 0.1F, " dB", 1, "Gain");
    }


    /**
     * The Q value comes from a quartic through ScaledParameter and is shown with one decimal.
     */
    @Override
    public final Choices qParam() {
        return new ScaledParameter(new Quartic(16.110466776D, -9.5980608095D, 3.9712881749D, -0.59372677558D, 0.10773134147D), "", 1, "Q");
    }


    @Override
    public final Choices trimParam() {
        return new LinearInfo(-15.0F, 15.0F, 0.1F, " dB", 1, "Trim");
    }


    /**
     * Attack uses a Linear curve and two decimals, while releaseParam below uses a cubic with the
     * same precision.
     */
    @Override
    public final Choices attackParam() {
        return new ScaledParameter(new Linear(), " ms", 2, "Attack");
    }


    @Override
    public final Choices holdParam() {
        return null;
    }


    @Override
    public final Choices releaseParam() {
        return new ScaledParameter(new Cubic(-510.56089679D, 2050.4869982D, 413.60483029D, 41.751551139D), " ms", 2, "Release");
    }


    @Override
    public final Choices gateFilterParam() {
        return null;
    }


    @Override
    public final Choices outputGainParam() {
        return new LinearInfo(0.0F, 28.0F, 0.1F, " dB", 1, "Gain");
    }


    @Override
    public final Choices kneeParam() {
        return null;
    }


    @Override
    public final Choices mixParam() {
        return null;
    }


    @Override
    public final Choices ratioParam() {
        return new RatioParam();
    }


    /**
     * At position 0 the value is pinned to 0.2 ms instead of the quartic result. Text is built by
     * formatElapsed from that value, so the ms unit given to the constructor is not appended by
     * this override.
     */
    @Override
    public final Choices fastAttackParam() {
        return new ScaledParameter(new Quartic(-6.4618824002D, 149.81885515D, 7.0117685056D, -0.58887188229D, 0.21372802396D), " ms", 1, "Attack") {
            @Override
            public final float toValue(float v) {
                if (v == 0.0F) {
                    return 0.2F;
                }
                return super.toValue(v);
            }


            @Override
            public final String formatWithUnit(float v) {
                return Formatter2.formatElapsed(toValue(v));
            }
        };
    }


    /**
     * At position 0 the value is pinned to 2.5 ms in place of the quartic result, and the text
     * again comes from formatElapsed rather than the constructor's unit.
     */
    @Override
    public final Choices slowReleaseParam() {
        return new ScaledParameter(new Quartic(-119.58825568D, 753.74431969D, 283.52410383D, -21.082687925D, 2.9816236793D), " ms", 1, "Release") {
            @Override
            public final float toValue(float v) {
                if (v == 0.0F) {
                    return 2.5F;
                }
                return super.toValue(v);
            }


            @Override
            public final String formatWithUnit(float v) {
                return Formatter2.formatElapsed(toValue(v));
            }
        };
    }


    /**
     * For paramType 0 the level is fixed at 1.0, and any other type passes val through unchanged;
     * node and band are never read.
     */
    @Override
    public final float resolveLevel(int paramType, SectionNode node, int band, float val) {
        if (paramType == 0) {
            return 1.0F;
        }
        return val;
    }


    /**
     * Returns 0 for every parameter id.
     */
    @Override
    public final float zeroOffset(int paramId) {
        return 0.0F;
    }


    /**
     * Returns index 0 whatever node and band are passed in.
     */
    @Override
    public final int defaultIndex(SectionNode node, int band) {
        return 0;
    }
}
