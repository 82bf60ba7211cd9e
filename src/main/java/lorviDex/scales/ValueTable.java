package lorviDex.scales;

import lorviDex.choice.Choices;

/**
 * Value type over a table of labelled numbers (e.g. "2:1" for 2): the position is spread evenly
 * over the entries, the value of a position is the number of its entry and the text its label.
 * Both arrays are in the same order and of the same length.
 */
public class ValueTable extends Choices {
    protected final String[] labels;
    protected final float[] values;

    public ValueTable(String[] labels, float[] values) {
        // A table of one or no entries has a step of 0.
        super(values.length > 1 ? 1.0F / (values.length - 1) : 0.0F);
        this.labels = labels;
        this.values = values;
    }

    private int entryAt(float normalized) {
        // Rounds to the nearest entry, e.g. 5 entries at 0.6 gives 2.4, so entry 2.
        return Math.round(clamp(normalized) * Math.max(0, values.length - 1));
    }

    /** Position of the entry whose number is nearest to the value. */
    @Override
    public float toNormalized(float value) {
        // A table of fewer than two entries places every value at 0.
        if (values.length < 2) {
            return 0.0F;
        }
        int nearest = 0;
        for (int i = 1; i < values.length; i++) {
            // Strict comparison: on a tie the earlier entry wins.
            if (Math.abs(values[i] - value) < Math.abs(values[nearest] - value)) {
                nearest = i;
            }
        }
        return (float) nearest / (values.length - 1);
    }

    @Override
    public float fromNormalized(float normalized) {
        return values.length == 0 ? 0.0F : values[entryAt(normalized)];
    }

    @Override
    public String formatValue(float normalized) {
        // Clamped to the last label in case the labels run shorter than the values.
        return labels.length == 0 ? "" : labels[Math.min(labels.length - 1, entryAt(normalized))];
    }

    @Override
    public String formatWithUnit(float normalized) {
        return formatValue(normalized);
    }
}
