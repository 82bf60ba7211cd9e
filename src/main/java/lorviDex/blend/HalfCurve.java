package lorviDex.blend;

import lorviDex.datamodel.Node2;
import lorviDex.observe.Property;
import lorviDex.section.CurveSide;
import lorviDex.section.SectionNode;
import lorviDex.section.SectionSource;
import lorviDex.util.Functions;

/**
 * The curve of the first source in a blended display, drawn at half its level.
 */
final class HalfCurve extends BaseCurve {

    /**
     * Creates a half-level curve.
     *
     * @param source the underlying section source data
     * @param level  the level property
     * @param mapper the mapper supplying the curve index
     */
    HalfCurve(SectionSource source, Property level, LevelMapper mapper) {
        super(source, level, mapper);
    }

    @Override
    public final void visitWithPath(Functions.Func2<Boolean, Node2, String> d, String s) {}

    /**
     * Returns half of the base level.
     *
     * @param o1 the curve side
     * @param c1 the section node in the tree
     * @param i1 the index of the section
     * @return half the base level
     */
    @Override
    public final float computeLevel(CurveSide o1, SectionNode c1, int i1) {
        float a1 = super.computeLevel(o1, c1, i1);
        // Equal to 0.5 times a1. For example, 0.8 becomes 0.4.
        return a1 - 0.5f * a1;
    }
}
