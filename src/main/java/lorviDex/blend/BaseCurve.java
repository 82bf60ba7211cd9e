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
     * @param curve the combined curve accumulator
     * @param samples the sample array
     * @param parent unused
     * @param index the index of the section within its parent
     * @param first unused
     * @return {@code false} if the source's enabled property is set to false, else {@code true}
     */
    @Override
    public final boolean accumulate(CombinedCurve curve, float[] samples, SectionNode parent, int index, boolean first) {
        // The node is accumulated before the enabled check, so a disabled source is still summed
        // in and only the return value shows that it is off.
        Sections.accumulate(this, curve, samples, index, this);

        // A missing enabled property counts as enabled
        Property enabled;
        if ((enabled = channel.getEnabledProperty()) != null && !(Boolean) enabled.getValue())
            return false;

        return true;
    }

    /**
     * Maps the level value through the curve side's input curve.
     *
     * @param side the curve side
     * @param parent the section node in the tree
     * @param index the index of the section
     * @return the mapped level
     */
    public float computeLevel(CurveSide side, SectionNode parent, int index) {
        Choices levelType = levelValue.getValueType();
        // Passing the value through toIndex and back snaps it to a value the choices can hold
        // before the curve maps it.
        float level = levelType.toValue(levelType.toIndex(levelValue.getValue()));
        return side.getInCurve().apply(level);
    }

    /**
     * Maps the source's gain value through the curve side's output curve and inverts it.
     *
     * @param side the curve side
     * @param parent the section node in the tree
     * @param index the index of the section
     * @return one minus the mapped gain
     */
    @Override
    public final float computeInverseLevel(CurveSide side, SectionNode parent, int index) {
        Property gain;
        Choices gainType = (gain = channel.getGainProperty()).getValueType();
        float gainValue = gainType.toValue(gainType.toIndex((Float) gain.getValue()));
        // The result is inverted, so a mapped gain of 0.3 gives 0.7.
        return 1.0f - side.getOutCurve().apply(gainValue);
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
    public final void notifyListeners(Object origin) {
        channel.notifyListeners(origin);
    }

    @Override
    public final void notifySectionListeners(SectionNode section, int index, Object origin) {
        notifyListeners(origin);
    }

    @Override
    public final Property<Integer> indexProperty() {
        return indexValue;
    }

    @Override
    public final int indexFor(SectionNode parent, int index) {
        // Every curve reports section index 0 whatever its position.
        return 0;
    }
}
