package lorviDex.shaping;

import lorviDex.section.SectionNode;

/**
 * Shaping of indexed sends: the pan offset and the gain factor of each index.
 */
public interface ShapeFunction {
    /** The pan offset of an index (0 for centre). */
    float offsetFor(int index);

    /** The gain factor of an index at a section node, parameter index and depth (1 for unity). */
    float factorFor(int index, SectionNode sn, int pi, float depth);
}
