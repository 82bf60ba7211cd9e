package lorviDex.choice;

public class ChoiceOption<T> {
    public final T value;
    public final int id;

    public ChoiceOption(T value, int id) {
        this.value = value;
        this.id = id;
    }

    public static <T> ChoiceOption<T> of(T value, int id) {
        return new ChoiceOption<>(value, id);
    }
}
