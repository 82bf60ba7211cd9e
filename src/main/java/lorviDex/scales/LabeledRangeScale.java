package lorviDex.scales;

/**
 * Linear range with its name and default position, as the effect tables write it; the same
 * scale as {@link LinearInfo}.
 */
public class LabeledRangeScale extends LinearInfo {

    /**
     * Adds nothing to LinearInfo; every argument passes through unchanged.
     */
    public LabeledRangeScale(float minValue, float maxValue, float step, String unit, int decimals, String name,
            float defaultValue) {
        super(minValue, maxValue, step, unit, decimals, name, defaultValue);
    }
}
