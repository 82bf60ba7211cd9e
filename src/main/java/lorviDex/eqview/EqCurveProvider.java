package lorviDex.eqview;

import lorviDex.graph.CurveView;
import lorviDex.graph.GraphView;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;

import java.util.List;

/**
 * What an EQ graph reads from an equalizer to draw its response: the parametric sections with
 * their handles, or for a graphic EQ the band levels at fixed frequencies.
 */
public interface EqCurveProvider {

    /** The band levels; those of a graphic EQ line up with {@link #getFrequencies()}. */
    List<Property<Float>> getLevels();

    /** The parametric sections drawn on the graph; none for a graphic EQ. */
    SectionLib[] getSections();

    /** Sets every band back to its default; source is passed on as the origin of the change. */
    void reset(Object source);

    List<Property<Float>> getBandGains();

    /** The switch that turns the whole EQ on, or null when it has none. */
    Property<Boolean> getActiveSwitch();

    /** The centre frequency of each band of a graphic EQ. */
    float[] getFrequencies();

    /**
     * When true, getSections gives none and the levels line up with getFrequencies.
     */
    boolean isGraphicEq();

    int getBandCount();

    /**
     * Writes the response of one section into values, one entry per sample position of the
     * graph.
     *
     * @return whether the section drew anything
     */
    boolean renderResponse(GraphView graph, float[] values, SectionNode section, int index, boolean active);

    /**
     * Resets one band; source is passed on as the origin of the change, as in reset.
     */
    void resetBand(int index, Object source);

    /** Horizontal position of the section's handle on the view. */
    float getPointX(CurveView view, SectionNode section, int index);

    /** Vertical position of the section's handle on the view. */
    float getPointY(CurveView view, SectionNode section, int index);

    /**
     * Resets one section; source is passed on as the origin of the change, as in reset.
     */
    void resetSection(SectionNode section, int index, Object source);

    boolean isBandActive(int index);

    /** Applies the current settings of the band. */
    void applyBand(int index);
}
