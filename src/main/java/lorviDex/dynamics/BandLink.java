package lorviDex.dynamics;

import lorviDex.audio.Buffer;
import lorviDex.section.SectionNode;

/**
 * The hooks through which a band of a dynamic EQ takes part in its curve: it renders itself, gives
 * the gain and level of its point, takes value changes and tells the weight, offset and status the
 * curve draws it with.
 */
public interface BandLink {

    /**
     * Renders the band into the result.
     *
     * @return whether the band is switched on
     */
    boolean process(Buffer res, float[] gainCurve, SectionNode section, int bandIndex, boolean scaleFactors);

    float computeGain(AudioBlock context, SectionNode section, int index);

    float computeLevel(AudioBlock context, SectionNode section, int index);

    void setSectionValue(SectionNode section, int index, Object value);

    void setValue(Object value);

    /**
     * In the renderer, the shelf slope of a shelf band; displayValue there is the band's gain.
     */
    float computeWeight(int slotCount, SectionNode section, int operation, float displayValue);

    float getOffset(int slotCount);

    /**
     * Status 4 or 5 makes the renderer draw a low or high shelf.
     */
    int getStatus(SectionNode section, int slotCount);
}
