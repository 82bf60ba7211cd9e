package lorviDex.choice;

/**
 * Value type of a parameter that takes one of a list of values: the position 0..1 is spread
 * evenly over the items, and each item gives the value the console uses and the text shown.
 */
public class AssistOption extends Choices {
    protected ChoiceItem[] items;
    /** Position of the last item; the position of item i is i / maxIndex. */
    protected float maxIndex;

    public AssistOption(String name, ChoiceItem... items) {
        // Step between neighbouring items: 4 items give 1/3, while a single item or none gives 1.
        super(items.length > 1 ? 1.0F / (items.length - 1) : 1.0F);
        this.name = name;
        this.items = items;
        // At least 1, so a single item never divides by zero. With 5 items this is 4, and item 2
        // sits at 0.5.
        this.maxIndex = Math.max(1, items.length - 1);
    }

    @Override
    public ChoiceItem[] getItems() {
        return items;
    }

    /**
     * Replaces the items (e.g. once the console reported the models it offers); the positions are
     * spread over the new items as the constructor spreads them.
     */
    public void setChoices(ChoiceItem[] items) {
        this.items = items;
        // maxIndex and step must both follow the new item count, exactly as the constructor sets
        // them.
        this.maxIndex = Math.max(1, items.length - 1);
        this.step = items.length > 1 ? 1.0F / (items.length - 1) : 1.0F;
    }

    /** List position of the item with this value, or -1. */
    public int positionOf(int value) {
        for (int i = 0; i < items.length; i++) {
            // The first match wins when two items share a value.
            if (items[i].value == value) {
                return i;
            }
        }
        return -1;
    }

    /** Item at a position 0..1. */
    public ChoiceItem itemAt(float normalized) {
        // Rounds to the nearest item: with 5 items, 0.6 times 4 gives 2.4, which is item 2.
        int i = Math.round(clamp(normalized) * maxIndex);
        // With one item maxIndex is still 1, so 1.0 rounds to 1, and the min pulls it back to item
        // 0.
        return items[Math.min(i, items.length - 1)];
    }

    @Override
    public float toNormalized(float value) {
        // The value is rounded to an int before the lookup; an unknown value maps to position 0.
        int i = positionOf(Math.round(value));
        return i < 0 ? 0.0F : i / maxIndex;
    }

    @Override
    public float fromNormalized(float normalized) {
        return itemAt(normalized).value;
    }

    @Override
    public int indexOf(float value) {
        // An unknown value gives index 0, the same item it is shown at by toNormalized.
        return Math.max(0, positionOf(Math.round(value)));
    }

    @Override
    public String formatValue(float normalized) {
        return itemAt(normalized).label;
    }

    @Override
    public String formatWithUnit(float normalized) {
        return formatValue(normalized);
    }

    /** A choice list whose parameter the console keeps as a float. */
    public static class FloatOption extends AssistOption {

        public FloatOption(String name, ChoiceItem... items) {
            super(name, items);
        }
    }
}
