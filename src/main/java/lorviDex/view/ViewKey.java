package lorviDex.view;

/**
 * The name and value type of a setting that a channel view keeps, e.g. the source of a snake
 * channel or whether a ducker follows its gang.
 */
public final class ViewKey<T> {

    /** Name the setting is stored under. */
    public final String key;
    /** Type of its value. */
    public final Class<T> type;

    private ViewKey(String key, Class<T> type) {
        this.key = key;
        this.type = type;
    }

    public static <T> ViewKey<T> of(String key, Class<T> type) {
        return new ViewKey<>(key, type);
    }

    /** A setting holding a number. */
    public static ViewKey<Integer> integer(String key) {
        return new ViewKey<>(key, Integer.class);
    }

    /** A setting that is on or off. */
    public static ViewKey<Boolean> flag(String key) {
        return new ViewKey<>(key, Boolean.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ViewKey)) return false;
        ViewKey<?> other = (ViewKey<?>) o;
        return key.equals(other.key) && type == other.type;
    }

    @Override
    public int hashCode() {
        return key.hashCode() * 31 + type.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
