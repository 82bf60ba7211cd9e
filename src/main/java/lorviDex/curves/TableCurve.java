package lorviDex.curves;

import lorviDex.choice.Choices;

/**
 * Value type over a table of numbers in rising order (e.g. the ratios 1, 1.02 ... 20): the
 * console stores the index of an entry, and the 0..1 position is spread evenly over the entries.
 * {@link #encode(float)} turns a number into the index of its nearest entry and
 * {@link #decode(float)} an index back into the number.
 */
public class TableCurve extends Choices {
    protected final float[] table;

    public TableCurve(float[] table) {
        // The step is one gap between neighbouring entries: five entries give 0.25, and a table of
        // one entry or none gives 0.
        super(table.length > 1 ? 1.0F / (table.length - 1) : 0.0F);
        this.table = table;
    }

    /** Index of the last entry. */
    private int lastIndex() {
        return Math.max(0, table.length - 1);
    }

    /** Index of the entry nearest to the value. */
    public int nearestIndex(float value) {
        int nearest = 0;
        for (int i = 1; i < table.length; i++) {
            // The comparison is strict, so a tie goes to the lower index. The search is linear and
            // needs no sorted table.
            if (Math.abs(table[i] - value) < Math.abs(table[nearest] - value)) {
                nearest = i;
            }
        }
        return nearest;
    }

    /** Position of the entry nearest to the value. */
    @Override
    public float toNormalized(float value) {
        int last = lastIndex();
        // With {1, 2, 4}, 3.5 is nearest to 4 at index 2, so the position is 1.0.
        return last == 0 ? 0.0F : (float) nearestIndex(value) / last;
    }

    /** Number of the entry at a position. */
    @Override
    public float fromNormalized(float normalized) {
        if (table.length == 0) {
            return 0.0F;
        }
        return table[Math.round(clamp(normalized) * lastIndex())];
    }

    /** Stored index to its position. */
    @Override
    public float toIndex(float raw) {
        int last = lastIndex();
        if (last == 0) {
            return 0.0F;
        }
        // The raw index is rounded and held to 0..last: 7 with five entries gives 4/4 = 1.
        return clamp(Math.max(0, Math.min(last, Math.round(raw))) / (float) last);
    }

    /** Position to the stored index. */
    @Override
    public float fromIndex(float normalized) {
        return Math.round(clamp(normalized) * lastIndex());
    }

    @Override
    public int getStepCount() {
        return lastIndex();
    }

    /** Number of entries. */
    public final int size() {
        return table.length;
    }
}
