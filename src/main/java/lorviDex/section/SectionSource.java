package lorviDex.section;

import lorviDex.gain.GainTrim;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;

/**
 * A channel whose processing curve is shown blended with the curves of other channels: its level
 * (where the curve point sits), its gain with the trim added on top, its on switch and the
 * properties a drag on the curve point changes. The curve nodes only read it and pass their
 * change notifications on to it.
 */
public interface SectionSource {

    /** The level that places the curve point; null when the source takes the previous source's level. */
    Property<Float> getLevelProperty();

    /** The gain the curve is drawn at, before the trim. */
    Property<Float> getGainProperty();

    /** The on switch of the source, or null when it is always on. */
    Property<Boolean> getEnabledProperty();

    /** Trim added to the gain when the combined curve is built. */
    GainTrim getTrim();

    /** The property bound to the curve interaction while the source is selected. */
    Property<Integer> getIndexProperty();

    /** The property a vertical drag on the selected point changes. */
    Property<Float> getSecondaryProperty();

    /** The meter value of the source's band, shown beside its marker; null when it has none. */
    FloatValue getBandModel();

    /** Name shown for the source. */
    String getLabel();

    /** Unit of the source's values. */
    String getUnit();

    /** Tells the source's listeners that one of its values has changed. */
    void notifyListeners(Object origin);
}
