package lorviDex.geometry;

/**
 * Observes the value support, is it crossed or not
 */
public final class CrossingDetector {

    public float previous;

    /**
     * Checks if the control value is zero-crossed
     */
    public final boolean crossed (float value, final float support) {

        float validationLimit = (float) 2.0;

        // Values 2.0 or further from the support are never reported as a crossing.
        if (Math.abs(value - support) >= validationLimit) {
            return false;
        }

        // With a positive support a crossing means the value is falling; otherwise it must be
        // rising. previous is never updated here, so callers must set it.
        if (support > 0) {
            if (previous - value > 0) {
                return true;
            }
            return false;
        }

        if (previous - value < 0) {
            return true;
        }

        return false;
    }
}
