package lorviDex.dynamics;

import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;
import lorviDex.section.SectionNode;

/**
 * The values of a band of a dynamic EQ: its meter, its parameters and the names shown for it. A
 * band is a section of its EQ's curve: on through its on switch, at its frequency, with its gain
 * and level, named by its subtitle.
 */
public interface BandValues extends SectionNode {

    FloatValue getBandMeter();

    Property<Boolean> getOnParam();

    Property<Float> getFreqParam();

    Property<Float> getGainParam();

    Property<Float> getLevelParam();

    /** The index parameter of the band, or null when it has none. */
    Property<Integer> getIndexParam();

    String getSubtitle();

    String getShortLabel();

    @Override
    default Property<Boolean> enabledProperty() {
        // The section's on switch is the band's on switch.
        return getOnParam();
    }

    @Override
    default Property<Float> gainProperty() {
        return getGainParam();
    }

    @Override
    default Property<Float> levelProperty() {
        return getLevelParam();
    }

    @Override
    default Property<Float> getFrequency() {
        // The section's frequency is the band's frequency parameter.
        return getFreqParam();
    }

    @Override
    default String getLabel() {
        // The section's label is the subtitle, not the short label.
        return getSubtitle();
    }
}
