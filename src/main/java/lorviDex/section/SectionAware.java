package lorviDex.section;

import lorviDex.curve.CombinedCurve;
import lorviDex.observe.Property;

/**
 * A section that draws itself into a combined curve: it adds its samples to the curve, maps its
 * level and gain through the curve side, and hands change notifications to its owner.
 */
public interface SectionAware {

    /**
     * Adds this section to the combined curve.
     *
     * @return false when the section is switched off
     */
    boolean accumulate(CombinedCurve curve, float[] samples, SectionNode parent, int index, boolean first);

    /** The level of the section mapped through the side's input curve. */
    float computeLevel(CurveSide side, SectionNode parent, int index);

    /** The gain of the section mapped through the side's output curve, inverted. */
    float computeInverseLevel(CurveSide side, SectionNode parent, int index);

    /**
     * The level before mapping; computeLevel maps it through the side's input curve.
     */
    Property<Float> levelProperty();

    /** The property a vertical drag changes, or null. */
    Property<Float> secondaryProperty();

    /**
     * The index the section holds among the curve's sections, as a property.
     */
    Property<Integer> indexProperty();

    /** Index of the section within its parent, as the curve reports it. */
    int indexFor(SectionNode parent, int index);

    String getUnit();

    /**
     * Origin is passed on to the listeners along with the change.
     */
    void notifyListeners(Object origin);

    /**
     * Unlike notifyListeners, this names the section and its index as well as the origin.
     */
    void notifySectionListeners(SectionNode section, int index, Object origin);
}
