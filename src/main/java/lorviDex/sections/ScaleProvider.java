package lorviDex.sections;

import lorviDex.section.SectionNode;

/**
 * A console's rules for scaling its section values: the curve factor of a key and the rounding
 * mode of a section cell.
 */
public interface ScaleProvider {
    /** The factor a key's value is scaled by in a section and unit (1 for none). */
    float curveFactor(int key, SectionNode section, int unit, float value);

    /** The rounding mode of a section cell (0 for the default). */
    int roundingMode(SectionNode row, int col);
}
