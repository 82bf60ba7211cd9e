package lorviDex.scales;

import lorviDex.choice.Choices;
import lorviDex.format.Formatter2;

/**
 * Value type of a parameter that holds the index of an entry in a list of numbers (e.g. the
 * compressor ratios): the position is spread evenly over the entries, the value of a position is
 * its entry's index, and the text is the entry's number followed by the suffix.
 */
public class ValueList extends Choices {
    /** The numbers of the entries, in list order. */
    public final float[] values;
    private final String suffix;

    public ValueList(String name, float[] values, String suffix) {
        // A list of one or no entries has a step of 0.
        super(values.length > 1 ? 1.0F / (values.length - 1) : 0.0F);
        this.name = name;
        this.values = values;
        this.suffix = suffix;
    }

    private int last() {
        return Math.max(0, values.length - 1);
    }

    @Override
    public float toNormalized(float index) {
        // The index is rounded and clamped, e.g. with 5 entries index 2 gives 0.5; a list of one
        // or none gives 0.
        return last() == 0 ? 0.0F : Math.max(0, Math.min(last(), Math.round(index))) / (float) last();
    }

    @Override
    public float fromNormalized(float normalized) {
        // The value is an entry's index held as a float, not the entry's number.
        return Math.round(Math.max(0.0F, Math.min(1.0F, normalized)) * last());
    }

    @Override
    public String formatValue(float normalized) {
        if (values.length == 0) {
            return "";
        }
        // fromNormalized stays within 0..last, so the index is always inside the list.
        return Formatter2.formatDecimal(values[(int) fromNormalized(normalized)], decimals, false);
    }

    @Override
    public String formatWithUnit(float normalized) {
        // The suffix is appended as given, with no space added.
        return formatValue(normalized) + suffix;
    }
}
