package lorviDex.choice;

/**
 * One entry of a list the user picks from: what the list shows ({@link #label}, a text or the
 * object it names) and the number the choice stands for ({@link #index}).
 */
public class ChoiceOption<T> {
    public T label;
    public int index;

    /**
     * Leaves label null and index 0. Index 0 counts as a value, since hasValue compares with -1
     * only.
     */
    public ChoiceOption() {
    }

    public ChoiceOption(T label, int index) {
        this.label = label;
        this.index = index;
    }

    public static <T> ChoiceOption<T> of(T label, int index) {
        return new ChoiceOption<>(label, index);
    }

    /** An entry that stands for no number of its own. */
    public static <T> ChoiceOption<T> of(T label) {
        // -1 is the marker hasValue tests.
        return new ChoiceOption<>(label, -1);
    }

    public static <T> ChoiceOption<T> create(T label, int index) {
        return new ChoiceOption<>(label, index);
    }

    public static <T> ChoiceOption<T> create(T label) {
        return new ChoiceOption<>(label, -1);
    }

    /** Whether the entry stands for a number of its own. */
    public boolean hasValue() {
        // An entry made with an explicit index of -1 also reads as having no value.
        return index != -1;
    }

    public String getLabel() {
        // String.valueOf gives "null" for a null label instead of throwing.
        return String.valueOf(label);
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
