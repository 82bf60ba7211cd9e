/*
 * Binds five slots of an EqSectionBase as input, output, attack, release and a ratio choice, and
 * scales keys linearly.
 */
package lorviDex.compressor3;

import lorviDex.channelstrip2.AbstractBandSection;
import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.AssistOption;
import lorviDex.choice.Choices;
import lorviDex.params5.NamedDbParam;
import lorviDex.params5.NamedTimeParam;
import lorviDex.scales.ValueRange;
import lorviDex.bindings.FilterSection;

public class InputOutputModule extends AbstractBandSection<EqSectionBase> {

    /**
     * This array supplies both the labels bound to slot 4 and the items of the ratio scale in
     * createRatioParam, so the two keep the same length and order.
     */
    private static final String[] ratioOptions = new String[]{"4", "8", "12", "20", "ALL"};

    public InputOutputModule(EqSectionBase inner) {
        super(inner);
        addControl(inner.rawBands[0].floatParam(new NamedDbParam("Input")));
        setGain(inner.rawBands[1].floatParam(new NamedDbParam("Output")));
        setAttack(inner.rawBands[2].floatParam(new NamedTimeParam("Attack")));
        setRelease(inner.rawBands[3].floatParam(new NamedTimeParam("Release")));
        setRatio(new FilterSection(inner.rawBands[4].bindAssistedChoice(ratioOptions, InputOutputModule::createRatioParam)));
    }

    private static Choices createRatioParam() {
        return new AssistOption("Ratio", ChoiceItem.fromLabels(ratioOptions));
    }

    @Override
    public ValueRange createKeyFactory() {
        // 0.5 maps to 10 and 1.0 to 20.
        return f1 -> f1 * 20f;
    }
}
