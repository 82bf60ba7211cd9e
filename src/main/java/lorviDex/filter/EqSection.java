package lorviDex.filter;

import lorviDex.section.SectionLib;

/**
 * One band of a {@link ParametricEq}: its frequency, gain, Q and (for the outer bands) filter
 * type, shown under the band's index in the equalizer's node.
 */
public class EqSection extends SectionLib {

    public EqSection(int index, ParametricEq owner) {
        super(index, owner);
    }
}
