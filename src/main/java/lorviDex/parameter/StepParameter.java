package lorviDex.parameter;

import lorviDex.choice.Choices;

/**
 * Value type with a fixed list of values (e.g. ratios 2, 4 and 10), spread evenly over the
 * control's travel: with n values, value i sits at position i / (n - 1). Shown with as many
 * decimals as the finest value needs.
 */
public class StepParameter extends Choices {
    private final float[] values;

    public StepParameter(String name, String unit, float[] values) {
        // With n values the step is 1 / (n - 1), e.g. 0.5 for three values. With fewer than two
        // values there is no travel, so the step is 0.
        super(values.length > 1 ? 1.0F / (values.length - 1) : 0.0F);
        this.name = name;
        this.unit = unit;
        this.values = values;
        int places = 0;
        for (float value : values) {
            places = Math.max(places, decimalsOf(value));
        }
        // The value needing the most places sets the decimals for all, e.g. {2, 2.5, 10} shows one
        // place.
        this.decimals = places;
    }

    /** Position of the listed value nearest to the given one. */
    @Override
    public float toNormalized(float value) {
        if (values.length < 2) {
            return 0.0F;
        }
        int nearest = 0;
        for (int i = 1; i < values.length; i++) {
            // Strict less-than, so a tie goes to the earlier value.
            if (Math.abs(values[i] - value) < Math.abs(values[nearest] - value)) {
                nearest = i;
            }
        }
        return (float) nearest / (values.length - 1);
    }

    /** The listed value at the step nearest to the position. */
    @Override
    public float fromNormalized(float normalized) {
        if (values.length == 0) {
            return 0.0F;
        }
        // Clamping keeps the index inside the list: with three values, a position of 0.3 gives
        // round(0.6) = 1.
        int index = Math.round(clamp(normalized) * (values.length - 1));
        return values[index];
    }

    /** The number shown for a position followed by the given unit instead of the own one. */
    public String formatWithUnit(float normalized, String unit) {
        // No space goes between the number and the unit.
        return formatValue(normalized) + unit;
    }

    /** Decimal places needed to show a value, e.g. 1 for 0.3; at most 4. */
    private static int decimalsOf(float value) {
        int places = 0;
        float v = Math.abs(value);
        while (places < 4 && Math.abs(v - Math.round(v)) > 1.0e-4F) {
            v *= 10.0F;
            places++;
        }
        return places;
    }
}
