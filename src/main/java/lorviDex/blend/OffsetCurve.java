package lorviDex.blend;

import lorviDex.datamodel.Node2;
import lorviDex.observe.Property;
import lorviDex.section.CurveSide;
import lorviDex.section.SectionNode;
import lorviDex.section.SectionSource;
import lorviDex.util.Functions;

/**
 * A curve whose base level is raised halfway towards one.
 *
 * <p>Extends {@link BaseCurve} for sources that use the previous source's level.
 */
final class OffsetCurve extends BaseCurve {

    /**
     * Creates an offset curve.
     *
     * @param source the section source data
     * @param level  the level property
     * @param mapper the mapper supplying the curve index
     */
    OffsetCurve(SectionSource source, Property level, LevelMapper mapper) {
        super(source, level, mapper);
    }

	@Override
	public final void visitWithPath(Functions.Func2<Boolean, Node2, String> d, String s) {
    }

    /**
     * Raises the base level halfway towards one.
     *
     * @param side  the curve side
     * @param node  the section node in the tree
     * @param index the index of the section
     * @return the offset level
     */
	@Override
	public final float computeLevel(CurveSide side, SectionNode node, int index) {
        float f = super.computeLevel(side, node, index);
        // This moves the level halfway towards 1. For example, 0.4 becomes 0.7.
        return f + 0.5f * (1 - f);
	}
}
