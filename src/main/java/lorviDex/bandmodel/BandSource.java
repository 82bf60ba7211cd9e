package lorviDex.bandmodel;

import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;

/**
 * One band of a multiband dynamics effect as the band views read it: its level meter, its
 * controls and its names.
 */
public interface BandSource {

    /** The band's level value. */
    FloatValue getChannel();

    /** The band's sidechain level value, or null when the band has none. */
    FloatValue getSidechain();

    /**
     * The switch is a property, so views can follow its changes.
     */
    Property<Boolean> getBypass();

    /** Where the band starts on the frequency axis, or null when it has no weighting. */
    Property<Float> getWeight();

    /** The band's filter control, or null when it has none. */
    Property<Float> getFilter();

    Property<Float> getGain();

    Property<Float> getThreshold();

    String getName();

    String getShortName();

    /**
     * The type of state accepted is left to the implementation.
     */
    void setState(Object state);
}
