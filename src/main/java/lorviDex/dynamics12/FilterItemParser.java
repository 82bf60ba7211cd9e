/*
 * Serves as the sidechain filter stage and as the listener for its numbered items: itemParsed
 * writes the on state, a slope index and a frequency into the first section of the filter chain,
 * which FilterBuilder sets before returning the stage. render reads that slope index back and, for
 * positions from 100 on, draws a substitute section in place of the given one. getFilterSlots
 * lists the sources a key selector can choose from.
 */
package lorviDex.dynamics12;

import lorviDex.choice.ChoiceOption;
import lorviDex.data.DataAdapter;
import lorviDex.section.RangeProvider;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;
import lorviDex.options.OptionList;
import lorviDex.processing.ProcessingContext;
import lorviDex.dynamics7.FrequencyParam;
import lorviDex.filter4.FilterStage;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.parsing.ItemParseListener;
import lorviDex.parsing.ItemParser;
import lorviDex.observe.Property;
import lorviDex.node.Node2;
import lorviDex.curve.CombinedCurve;
import lorviDex.util.ArrayBuilder;

/**
 * Filter control(s) parsing helper
 */
public class FilterItemParser extends FilterStage implements ItemParseListener {

    protected final ConsoleBase<?> console;
    protected final int channel;

    public FilterItemParser(RangeProvider sectionHost, int channelNo, ConsoleBase<?> source) {
        super(sectionHost);
        this.console = source;
        this.channel = channelNo;
    }

    public Property<Integer> getSlope() {
        return null;
    }

    /**
     * @return the own channel followed by all 64 channels
     */
    @SuppressWarnings("unchecked")
    @Override
    public ChoiceOption<Node2>[] getFilterSlots() {
        // Index 0 is this channel; index k from 1 to 64 is channel k-1, so this channel appears
        // twice, and console.channels needs at least 64 entries.
        ArrayBuilder<ChoiceOption<Node2>> list = new ArrayBuilder(ChoiceOption.class, 65);
        list.add(ChoiceOption.of(console.channels[channel]));
        for (int i = 0; i < 64; i++)
            list.add(ChoiceOption.of(console.channels[i]));
        return (ChoiceOption<Node2>[]) list.items;
    }

    @Override
    public final boolean render(CombinedCurve data, float[] input, SectionNode setIn, int band, boolean monitor) {
        SectionNode section = getFilterChain().getSections()[0];
        Property<Integer> slopeProperty = section.getSlope();
        // The stored value is mapped to its position in the property's value type; that position,
        // not the value, decides the branch.
        int f = slopeProperty.getValueType().find(slopeProperty.getValue()).index;
        if (f >= 100) {
            // For example, position 103 leaves 3, drawn as a type 6 section with gain 3 at the
            // real section's frequency.
            int slope = f - 100;
            // slope indices from 100 on are processed as a type 6 section with the remainder as gain
            SectionLib hack = new SectionLib(0, this);
            hack.setFrequency(section.getFrequency());
            hack.setType(DataAdapter.ofNumber(6, new OptionList("")));
            hack.setGain(DataAdapter.ofNumber((float) slope, new OptionList("")));
            setIn = hack;
        }
        return super.render(data, input, setIn, band, monitor);
    }

    @Override
    public final int getDefaultSlope(SectionNode sectionNode, int sampleRate) {
        return 6;
    }

    @Override
    public void itemParsed(int bankStrip, String token) {
        ProcessingContext ctx = console.controls;
        SectionNode section = getFilterChain().getSections()[0];
        switch (bankStrip) {
            case 1:
                getOnProperty().setValue(ItemParser.parseBool(token),null);
                break;
            case 2: // slope
                int siValue; // slope index value
                switch (token) {
                    // Unrecognised tokens fall into the LC6 case and store 0; a null token throws
                    // NullPointerException.
                    default:
                    case "LC6":  siValue=0; break;
                    case "LC12": siValue=1; break;
                    case "HC6":  siValue=2; break;
                    case "HC12": siValue=3; break;
                    case "1.0":  siValue=4; break;
                    case "2.0":  siValue=5; break;
                    case "3.0":  siValue=6; break;
                    case "5.0":  siValue=7; break;
                    case "10.0":  siValue=8; break;
                }
                section.getSlope().setValue(siValue,null);
                break;
            case 3: // frequency
                // Frequency text is parsed by FrequencyParam and then scaled with fromPhysical
                // before storing.
                section.getFrequency().setValue(ctx.frequencyScale.fromPhysical(FrequencyParam.parseFrequency(token)),null);
                break;
        }
    }
}
