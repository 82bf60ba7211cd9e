package lorviDex.params5;

import lorviDex.param.FloatParameterBase;

/**
 * Logarithmic value type as the effect tables write it, with the name first: equal moves of the
 * position multiply the value by the same factor, and the range is split into the given number
 * of steps.
 */
public class LogParam extends FloatParameterBase {
    /** Display mode (see {@link #getDisplayMode()}), e.g. 3 for times; set before binding. */
    public int mode;
    /** The display mode under the name the effect tables use; overrides {@link #mode} when set. */
    public int scaleMode;

    public LogParam(String name, float minValue, float maxValue, float steps, String unit, int decimals,
            float defaultValue) {
        // The name comes first here but goes after decimals to the base constructor.
        super(minValue, maxValue, steps, unit, decimals, name, defaultValue);
    }

    @Override
    public int getDisplayMode() {
        // 0 counts as unset: any nonzero scaleMode wins, and mode applies only while scaleMode is
        // 0.
        return scaleMode != 0 ? scaleMode : mode;
    }
}
