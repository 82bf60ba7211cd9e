package lorviDex.section;

import lorviDex.observe.Property;
import lorviDex.sections.SectionItem;

/**
 * A fixed set of sections with one switch for all of them, for a graph whose sections are made
 * by the view itself rather than held by the data model.
 */
public final class SectionRoot implements SectionData, SectionItem {

    /** The switch of the whole set; null when the set is always on. */
    private final Property<Boolean> on;
    private final SectionNode[] sections;

    /**
     * @param on       the switch of the whole set, or null when it is always on
     * @param sections the sections, in order
     */
    public SectionRoot(Property<Boolean> on, SectionNode[] sections) {
        this.on = on;
        // The array is stored and returned as given, so the caller and every reader share it, and
        // a change to its elements shows everywhere.
        this.sections = sections;
    }

    @Override
    public Property<Boolean> getOnProperty() {
        return on;
    }

    @Override
    public SectionNode[] getSections() {
        return sections;
    }
}
