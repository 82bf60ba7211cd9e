package lorviDex.params5;

/**
 * The linear value type under the name the effect tables use for it.
 */
public class FloatParam extends NumericParam {

    public FloatParam(String name, float minValue, float maxValue, float step, String unit, int decimals,
            float defaultValue) {
        // All seven arguments are passed on unchanged and in the same order.
        super(name, minValue, maxValue, step, unit, decimals, defaultValue);
    }
}
