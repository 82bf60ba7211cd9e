package lorviDex.choice;

/**
 * A choice list entry that also carries the value the console uses for it, next to what the list
 * shows and its position; the position is what a selector stores.
 */
public class Choice<T> extends ChoiceOption<T> {
    /** The console's value for the entry; for a plain entry its position. */
    public final int value;
    /** Text shown instead of the label, when the label is an object and not a text. */
    private final String text;

    public Choice(T label, int value, int index) {
        super(label, index);
        this.value = value;
        this.text = null;
    }

    private Choice(T label, String text) {
        // The index and value are both -1, so ChoiceConverter reads -1 as the value of such an
        // entry.
        super(label, -1);
        this.value = -1;
        this.text = text;
    }

    /** Entry whose value is its position. */
    public static <T> Choice<T> of(T label, int index) {
        // Index and value are equal, e.g. of("Off", 2) has value 2 at position 2.
        return new Choice<>(label, index, index);
    }

    /** Entry for an object, shown as the given text; its position is its place in the list. */
    public static <T> Choice<T> of(T item, String text) {
        return new Choice<>(item, text);
    }

    @Override
    public String getLabel() {
        // The text replaces the label only for entries made by of(item, text).
        return text != null ? text : super.getLabel();
    }
}
