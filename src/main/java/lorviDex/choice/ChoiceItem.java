package lorviDex.choice;

/**
 * Entry of a choice list: the text shown, the value the console uses for it and its position in
 * the list ({@link #index}); a position of Integer.MIN_VALUE keeps the entry out of the list.
 */
public class ChoiceItem extends Choice<String> {

    public ChoiceItem(String label, int value, int index) {
        super(label, value, index);
    }

    /** Entry whose value is also its position. */
    public static ChoiceItem withValue(String label, int value) {
        // Example: withValue("B", 2) gives value 2 at position 2.
        return new ChoiceItem(label, value, value);
    }

    /** Entry whose value and position are given by the list it is put in. */
    public static ChoiceItem of(String label) {
        // Both are -1, which is not Integer.MIN_VALUE, so this does not keep the entry out of the
        // list.
        return new ChoiceItem(label, -1, -1);
    }

    /** Entries for the labels, each with its array position as value and position. */
    public static ChoiceItem[] fromLabels(String[] labels) {
        // An empty array gives an empty array; a null array throws.
        ChoiceItem[] items = new ChoiceItem[labels.length];
        for (int i = 0; i < labels.length; i++) {
            // Example: {"Off", "On"} gives Off as value 0 at position 0 and On as value 1 at
            // position 1.
            items[i] = new ChoiceItem(labels[i], i, i);
        }
        return items;
    }

}
