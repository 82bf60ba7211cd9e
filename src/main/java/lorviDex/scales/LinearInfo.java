package lorviDex.scales;

import lorviDex.params.ParamInfo;

/**
 * Value type spread evenly from a minimum to a maximum value, stepping by a fixed amount.
 */
public class LinearInfo extends ParamInfo {
    protected final float minValue;
    protected final float maxValue;

    /**
     * The stored step is a share of the width, e.g. 0 to 40 in steps of 0.5 stores 0.0125.
     */
    public LinearInfo(float minValue, float maxValue, float step, String unit, int decimals) {
        // A range may run downwards (e.g. 40 to 0 dB of attenuation); the step is a share of its width.
        super(maxValue != minValue ? step / Math.abs(maxValue - minValue) : 0.0F);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.unit = unit;
        this.decimals = decimals;
    }

    /** Whole-number scale without unit, e.g. a raw index from 0 to 1024. */
    public LinearInfo(float minValue, float maxValue, float step) {
        // Decimals 0, so values show as whole numbers.
        this(minValue, maxValue, step, "", 0);
    }

    public LinearInfo(float minValue, float maxValue, float step, String unit, int decimals, String name) {
        this(minValue, maxValue, step, unit, decimals);
        this.name = name;
    }

    public LinearInfo(float minValue, float maxValue, float step, String unit, int decimals, String name,
            float defaultValue) {
        this(minValue, maxValue, step, unit, decimals, name);
        // The default is set last, after unit, decimals and name.
        this.defaultValue = defaultValue;
    }

    /** Sets the step in the unit of the values. */
    public final void setStep(float step) {
        // When both ends are equal the stored step is 0, whatever step is given.
        this.step = maxValue != minValue ? step / Math.abs(maxValue - minValue) : 0.0F;
    }

    /** The step in the unit of the values, as {@link #setStep(float)} takes it. */
    public float getStep() {
        // Inverse of setStep: a stored share of 0.0125 over a width of 40 gives back 0.5.
        return step * Math.abs(maxValue - minValue);
    }

    /** Value to its place between minimum (0) and maximum (1). */
    public final float scaleToNormalized(float value) {
        // A downward range maps the same way: for 40 to 0, the value 10 gives (10 - 40) / (0 - 40)
        // = 0.75.
        return (value - minValue) / (maxValue - minValue);
    }

    /** Place between minimum (0) and maximum (1) to the value. */
    public final float scaleFromNormalized(float normalized) {
        return minValue + normalized * (maxValue - minValue);
    }

    /** The value shown at a 0..1 position: what {@link #toDisplay(float)} gives on a linear scale. */
    public final float displayFrom(float position) {
        return fromIndex(position);
    }

    /** The value at a 0..1 position: what {@link #toValue(float)} gives on a linear scale. */
    public final float valueFrom(float position) {
        return fromNormalized(position);
    }

    /** The label of the scale: its name, with its unit when it has one. */
    public String format() {
        // The unit is trimmed, so a unit of " dB" on "Gain" gives "Gain (dB)".
        return unit.isEmpty() ? getName() : getName() + " (" + unit.trim() + ")";
    }

    @Override
    public float toNormalized(float value) {
        return scaleToNormalized(value);
    }

    @Override
    public float fromNormalized(float normalized) {
        return scaleFromNormalized(normalized);
    }
}
