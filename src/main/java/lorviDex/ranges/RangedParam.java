package lorviDex.ranges;

import lorviDex.param.LinearParam;

/**
 * Plain range of a parameter factory: spread evenly from a minimum to a maximum in fixed steps,
 * the same scale as {@link LinearParam}; subclasses may map the position differently.
 */
public class RangedParam extends LinearParam {

    public RangedParam(float minValue, float maxValue, float step, String unit, int decimals, String name,
            float defaultValue) {
        super(minValue, maxValue, step, unit, decimals, name, defaultValue);
    }
}
