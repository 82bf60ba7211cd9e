package lorviDex.sections;

import lorviDex.observe.Property;
import lorviDex.section.SectionNode;

/**
 * An item made of a chain of sections (filters, bands) with one switch for the whole chain, as a
 * {@link SectionList} holds them; routing targets are such items.
 */
public interface SectionItem {

    /** The switch of the whole chain. */
    Property<Boolean> getOnProperty();

    /** The sections of the chain, in order; null while none are set. */
    SectionNode[] getSections();
}
