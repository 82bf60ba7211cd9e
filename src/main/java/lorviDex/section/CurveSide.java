package lorviDex.section;

/**
 * The two mappings a section curve is drawn through: the input curve maps a section's level to
 * the height it is drawn at, the output curve maps its gain (see
 * {@link SectionAware#computeLevel} and {@link SectionAware#computeInverseLevel}).
 */
public interface CurveSide {

    /** Maps one value of a section (level or gain, as its choices hold it) to a drawn position. */
    @FunctionalInterface
    interface Mapping {
        float apply(float value);
    }

    /** The curve a section's level is mapped through. */
    Mapping getInCurve();

    /** The curve a section's gain is mapped through. */
    Mapping getOutCurve();
}
