/*
 * Maps a basic compressor onto raw bands 0 to 4: input, output, attack, release and an eight-way
 * ratio choice. The getThreshold override returns the input level, so input and threshold are one
 * control. The curve display is driven by input level and the base class gain.
 */
package lorviDex.dynamics6;

import lorviDex.bindings.FilterSection;
import lorviDex.channel6.Params;
import lorviDex.dbscale.LinearToDb60;
import lorviDex.observe.Property;
import lorviDex.params5.LabeledParam;
import lorviDex.scales.ValueRange;
import lorviDex.util.Lists;

import java.util.List;

public final class BasicCompressor extends SectionBase {
    public final Property<Float> inputLevel;
    public final Property<Float> outputLevel;

    BasicCompressor(DynamicsProcessor dyn) {
        super(dyn);

        inputLevel = dyn.rawBands[0].floatParam(new LabeledParam("In"));
        // addTypedProperty returns the registered entry, whose label is then set to "Input".
        addTypedProperty(Params.DynamicsParams.inputGain, inputLevel).label = "Input";

        outputLevel = dyn.rawBands[1].floatParam(new LabeledParam("Out"));
        addNamedProperty("out", outputLevel);

        setAttack(dyn.rawBands[2].floatParam(new LabeledParam("Attack")));
        setRelease(dyn.rawBands[3].floatParam(new LabeledParam("Release")));

        Property<Integer> ratioRaw = dyn.rawBands[4].bindChoice(new String[]{"1.5:1", "2:1", "3:1", "4:1", "6:1", "10:1", "20:1", "NUKE"}, "Ratio");
        // The integer choice index is wrapped in FilterSection so it can be installed as the
        // ratio; index 0 is 1.5:1 and index 7 is NUKE.
        setRatio(new FilterSection(ratioRaw));
    }

    @Override
    public final ValueRange createKeyFactory() {
        return new LinearToDb60();
    }

    @Override
    public final Property<Float> getThreshold() {
        return inputLevel;
    }

    @Override
    public final List<Property<Float>> getCurveParams() {
        return Lists.of(this.inputLevel, this.getGain());
    }
}
