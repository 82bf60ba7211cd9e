package lorviDex.paramedit;

import lorviDex.param.ParamValue;

/** A numeric value of a style parameter, held as an array of numbers. */
public final class FloatParam extends ParamValue {
    private final float[] values;

    public FloatParam(float... values) {
        // Keeps the given array, not a copy, so a caller's later writes show here.
        this.values = values;
    }

    @Override
    public float[] getValue() {
        // Returns the held array itself; only copy() gives numbers that can change on their own.
        return values;
    }

    /** The numbers as text, separated by spaces. */
    @Override
    public String getText() {
        StringBuilder text = new StringBuilder();
        for (float value : values) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(value);
        }
        return text.toString();
    }

    @Override
    public ParamValue copy() {
        return new FloatParam(values.clone());
    }
}
