package lorviDex.control;

import lorviDex.observe.Property;

/**
 * A processing section with a model selector and a number of EQ bands that can be switched on one
 * at a time.
 */
public interface ModelControls extends Controllable {

    /** The parameter that picks the section's model. */
    Property<Integer> getModel();

    /**
     * How many bands the section offers to applyBand and isBandActive.
     */
    int getBandCount();

    boolean isBandActive(int band);

    /** Makes the given band the one the section's band controls act on. */
    void applyBand(int band);
}
