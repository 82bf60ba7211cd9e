package lorviDex.scales;

/**
 * Linear range from a minimum to a maximum in fixed steps, whose console value is the number of
 * steps; {@link #scale} is the width of the range (maximum - minimum), so a subclass can convert
 * between step counts and positions.
 */
public class StepRangeScale extends LinearInfo {
    /** Width of the range, maximum - minimum. */
    protected final float scale;
    /** Name shown for the parameter, when the subclass does not give one. */
    public String label;

    public StepRangeScale(float minValue, float maxValue, float step) {
        super(minValue, maxValue, step, "", 0);
        // Negative for a downward range, e.g. -40 for 40 to 0.
        this.scale = maxValue - minValue;
    }

    @Override
    public String getName() {
        // An unset label falls back to the inherited name.
        return label != null ? label : super.getName();
    }
}
