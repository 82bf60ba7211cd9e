package lorviDex.params5;

import lorviDex.param.LinearParam;

/**
 * The linear value type under the name the effect and console tables use.
 */
public class NumericParam extends LinearParam {

    public NumericParam(float minValue, float maxValue, float step) {
        // Leaves name, unit, decimals and default to LinearParam.
        super(minValue, maxValue, step);
    }

    public NumericParam(String name, float minValue, float maxValue, float step, String unit, int decimals,
            float defaultValue) {
        // The name comes first here; the base takes it after decimals.
        super(minValue, maxValue, step, unit, decimals, name, defaultValue);
    }
}
