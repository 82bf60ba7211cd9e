package lorviDex.section;

import lorviDex.observe.Property;

/**
 * One section of a processing curve (an EQ band, a filter, a dynamics stage): whether it is on,
 * its gain and the name shown for it.
 */
public interface SectionNode {

    Property<Boolean> enabledProperty();

    Property<Float> gainProperty();

    /** A level apart from the gain, e.g. of a curve section; null for sections that have none. */
    default Property<Float> levelProperty() {
        // Null by default, so callers check it before binding; bands without a separate level
        // return null.
        return null;
    }

    String getLabel();

    /** The section's frequency, e.g. of a filter or band; null for sections that have none. */
    default Property<Float> getFrequency() {
        // Like the other defaults, this returns null, so callers check each optional property
        // before use.
        return null;
    }

    /** The section's filter type (shape); null for sections that have none. */
    default Property<Integer> getFilterType() {
        return null;
    }

    /** The section's slope, e.g. of a cut filter; null for sections that have none. */
    default Property<Integer> getSlope() {
        // Sections without a slope keep this null default; SectionLib returns its own slope, which
        // may also be null.
        return null;
    }
}
