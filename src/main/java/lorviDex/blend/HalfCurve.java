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
    public final void visitWithPath(Functions.Func2<Boolean, Node2, String> visitor, String path) {}

    /**
     * Returns half of the base level.
     *
     * @param side the curve side
     * @param parent the section node in the tree
     * @param index the index of the section
     * @return half the base level
     */
    @Override
    public final float computeLevel(CurveSide side, SectionNode parent, int index) {
        float baseLevel = super.computeLevel(side, parent, index);
        // Equal to 0.5 times baseLevel. For example, 0.8 becomes 0.4.
        return baseLevel - 0.5f * baseLevel;
    }
}
