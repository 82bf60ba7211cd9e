package lorviDex.section;

/**
 * The host of the sections of an EQ or filter view (an EQ engine's band math): the default offset
 * and slope of a section, the step a value type moves in, and the adjustment of a section's
 * default value. The views ({@link lorviDex.band.InputView}, {@link lorviDex.filter4.FilterStage})
 * implement it by asking the host they were given, and hand themselves to their
 * {@link lorviDex.band.BandController} as its host.
 */
public interface RangeProvider {

    /** Default offset of the node within the section with the given id. */
    float getDefaultOffset(int sectionId, int nodeId);

    /** The default value of the section, adjusted for the section with the given id and minimum. */
    float adjustValue(int sectionId, SectionNode section, int min, float defaultValue);

    /** Resolution (step) of values of the given type. */
    float resolution(int type);

    /** Default slope of the section for the given spec id. */
    int getDefaultSlope(SectionNode section, int specId);
}
