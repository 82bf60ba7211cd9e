package lorviDex.eqmodel;

import lorviDex.section.RangeProvider;
import lorviDex.section.SectionNode;

/**
 * The band math a console's EQ sections are drawn and edited with: the default value of a section
 * ({@link #convert}), its default offset and slope, and the step of a value type. A console whose
 * sections map differently overrides {@link #convert}. Nothing in the program gives the base math,
 * so it takes the plainest form: linear, a section's value passes unchanged, values
 * step by 1, no default offset or slope.
 */
public class SectionMapper implements RangeProvider {

    /** The default value of the section with the given index, adjusted for the section. */
    public float convert(int index, SectionNode node, int type, float amount) {
        return amount;
    }

    @Override
    public final float adjustValue(int sectionId, SectionNode section, int min, float defaultValue) {
        return convert(sectionId, section, min, defaultValue);
    }

    @Override
    public float getDefaultOffset(int sectionId, int nodeId) {
        return 0.0f;
    }

    @Override
    public float resolution(int type) {
        return 1.0f;
    }

    @Override
    public int getDefaultSlope(SectionNode section, int specId) {
        return 0;
    }
}
