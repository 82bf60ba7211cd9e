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

        /**
         * The side a marker beside a drawn 0..1 position goes to: 1 to its right, 2 to its left
         * for a position in the right half, where a marker to its right would leave the plot.
         */
        default int stateAt(float position) {
            // Exactly 0.5 counts as the left half, so its marker goes right; e.g. 0.7 gives 2 and
            // 0.3 gives 1.
            return position > 0.5f ? 2 : 1;
        }
    }

    /** The curve a section's level is mapped through. */
    Mapping getInCurve();

    /** The curve a section's gain is mapped through. */
    Mapping getOutCurve();
}
