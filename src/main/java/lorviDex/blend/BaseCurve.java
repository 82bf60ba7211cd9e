package lorviDex.blend;

import lorviDex.curve.CombinedCurve;
import lorviDex.datamodel.ContainerNode;
import lorviDex.observe.Property;
import lorviDex.section.CurveSide;
import lorviDex.section.SectionAware;
import lorviDex.section.SectionNode;
import lorviDex.section.SectionSource;
import lorviDex.section.Sections;
import lorviDex.choice.Choices;

/**
 * Base class for curves built from a section source, a level property and a curve index.
 *
 * <p>Extends {@link ContainerNode} and implements {@link SectionNode} and {@link SectionAware}.
 */
class BaseCurve extends ContainerNode implements SectionNode, SectionAware {

    /** source of section data (channel) */
    private final SectionSource channel;
    /** index property supplied by the level mapper */
    private final Property<Integer> indexValue;
    /** level property for computations */
    private final Property<Float> levelValue;

    /**
     * @param source the underlying section source data
     * @param level  the level property
     * @param mapper the mapper supplying the curve index
     */
    BaseCurve(SectionSource source, Property level, LevelMapper mapper) {
        channel = source;
        levelValue = level;
        // The mapper is itself the index property, which maps the selection to a fixed curve
        // index.
        indexValue = mapper;
    }

    /**
     * Accumulates this node into the combined curve.
     *
     * @param a1 the combined curve accumulator
     * @param fs the sample array
     * @param c1 unused
     * @param i1 the index of the section within its parent
     * @param z  unused
     * @return {@code false} if the source's enabled property is set to false, else {@code true}
     */
    @Override
    public final boolean accumulate(CombinedCurve a1, float[] fs, SectionNode c1, int i1, boolean z) {
        // The node is accumulated before the enabled check, so a disabled source is still summed
        // in and only the return value shows that it is off.
        Sections.accumulate(this, a1, fs, i1, this);

        // A missing enabled property counts as enabled
        Property a2;
        if ((a2 = channel.getEnabledProperty()) != null && !(Boolean) a2.getValue())
            return false;

        return true;
    }

    /**
     * Maps the level value through the curve side's input curve.
     *
     * @param o1 the curve side
     * @param c1 the section node in the tree
     * @param i1 the index of the section
     * @return the mapped level
     */
    public float computeLevel(CurveSide o1, SectionNode c1, int i1) {
        Choices d1 = levelValue.getValueType();
        // Passing the value through toIndex and back snaps it to a value the choices can hold
        // before the curve maps it.
        float d2 = d1.toValue(d1.toIndex(levelValue.getValue()));
        return o1.getInCurve().apply(d2);
    }

    /**
     * Maps the source's gain value through the curve side's output curve and inverts it.
     *
     * @param o1 the curve side
     * @param c1 the section node in the tree
     * @param i1 the index of the section
     * @return one minus the mapped gain
     */
    @Override
    public final float computeInverseLevel(CurveSide o1, SectionNode c1, int i1) {
        Property a1;
        Choices d1 = (a1 = channel.getGainProperty()).getValueType();
        float d2 = d1.toValue(d1.toIndex((Float) a1.getValue()));
        // The result is inverted, so a mapped gain of 0.3 gives 0.7.
        return 1.0f - o1.getOutCurve().apply(d2);
    }

    /**
     * Returns the source's enabled property.
     *
     * @return the enabled property, or null if there is none
     */
    @Override
    public final Property<Boolean> enabledProperty() {
        return channel.getEnabledProperty();
    }

    @Override
    public final Property<Float> levelProperty() {
        return levelValue;
    }

    @Override
    public final Property<Float> gainProperty() {
        return channel.getGainProperty();
    }

    @Override
    public final Property<Float> secondaryProperty() {
        return null;
    }

    @Override
    public final String getLabel() {
        return channel.getLabel();
    }

    @Override
    public final String getUnit() {
        return channel.getUnit();
    }

    @Override
    public final void notifyListeners(Object o1) {
        channel.notifyListeners(o1);
    }

    @Override
    public final void notifySectionListeners(SectionNode c1, int i1, Object o1) {
        notifyListeners(o1);
    }

    @Override
    public final Property<Integer> indexProperty() {
        return indexValue;
    }

    @Override
    public final int indexFor(SectionNode c1, int i1) {
        // Every curve reports section index 0 whatever its position.
        return 0;
    }
}
