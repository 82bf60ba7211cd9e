package lorviDex.dynamics;

import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;

/**
 * The values of a band of a dynamic EQ: its meter, its parameters and the names shown for it.
 */
public interface BandValues {

    FloatValue getBandMeter();

    Property<Boolean> getOnParam();

    Property<Float> getFreqParam();

    Property<Float> getGainParam();

    Property<Float> getLevelParam();

    /** The index parameter of the band, or null when it has none. */
    Property<Integer> getIndexParam();

    String getSubtitle();

    String getShortLabel();
}
