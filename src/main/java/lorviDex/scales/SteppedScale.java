package lorviDex.scales;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;

/**
 * Choice list whose entries stand for numbers (e.g. the ratios 1.2:1 to 10:1): the position is
 * spread evenly over the items, each item gives the text and the index the console stores, and
 * the value of a position is the number listed for its item.
 */
public class SteppedScale extends AssistOption {
    /** The number each item stands for, in item order. */
    protected final float[] values;
    /** Position of the last item as a step count; item i sits at i / scale. */
    protected final float scale;

    public SteppedScale(ChoiceItem[] items, float[] values) {
        super("", items);
        this.values = values;
        // Item i sits at i / scale, so this is the step count of the last item.
        this.scale = maxIndex;
    }

    private int stepAt(float normalized) {
        // Rounds to the nearest item and never passes the last one.
        return Math.min(items.length - 1, Math.round(clamp(normalized) * scale));
    }

    /** Position of the listed number nearest to the value. */
    @Override
    public float toNormalized(float value) {
        int nearest = 0;
        for (int i = 1; i < values.length; i++) {
            // Strict comparison: on a tie the earlier item wins.
            if (Math.abs(values[i] - value) < Math.abs(values[nearest] - value)) {
                nearest = i;
            }
        }
        return nearest / scale;
    }

    /** The number listed for the item at the position. */
    @Override
    public float fromNormalized(float normalized) {
        int i = stepAt(normalized);
        // An item with no listed number gives 0.
        return i < values.length ? values[i] : 0.0F;
    }

    /** The index the console stores to the position of its item; an unknown index gives 0. */
    @Override
    public float toIndex(float raw) {
        int stored = Math.round(raw);
        for (int i = 0; i < items.length; i++) {
            // Items are matched by the index they store, not by their place, so stored indices
            // need not be in order.
            if (items[i].index == stored) {
                return i / scale;
            }
        }
        // An unknown index falls back to the first item's position.
        return 0.0F;
    }

    /** Position to the index the console stores for its item. */
    @Override
    public float fromIndex(float normalized) {
        return items[stepAt(normalized)].index;
    }
}
