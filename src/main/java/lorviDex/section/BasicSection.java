package lorviDex.section;

import lorviDex.observe.Property;

/**
 * A plain section of a channel slot: a level and an on switch, with no band of its own.
 */
public class BasicSection extends SectionLib.Simple {

    /** With no band, the section's gain is its level (the value the CQ's show gives the stage). */
    @Override
    public Property<Float> gainProperty() {
        // level() is null when no level was set, so the gain is then null too. There is no
        // fallback to the band's gain as in getLevel.
        return level();
    }
}
