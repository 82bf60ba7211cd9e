package lorviDex.scenes;

import lorviDex.devson.DevsonException;
import lorviDex.observe.Property;
import lorviDex.progress.ProgressListener;

import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.function.Predicate;

/**
 * The state of a scene being loaded: how many values there are and how many are done, and the
 * parts the load goes through (which properties it takes, the key each value is stored under, the
 * conversion of a stored value to the property's type and the write to the property).
 */
public final class LoadProgress
{
    /**
     * Set to stop the load.
     */
    public boolean cancelled;
    public int total;
    public int done;
    public int percent;
    /** Told of each new percentage; null for none. */
    public ProgressListener listener;
    /** The properties the load takes; all by default. */
    public Predicate<Property<?>> filter = property -> true;
    /** The key a value is stored under: its own key by default. */
    public Keys keys = value -> value.key;
    /** Converts a stored value to the type of the property it is written to. */
    public Converter converter = LoadProgress::convertValue;
    /** Writes a value to its property. */
    public Writer writer = (property, value) -> property.setValue(value, null);

    /** The key of a scene value. */
    public interface Keys
    {
        String keyOf(SceneValue value);
    }

    /** A conversion of a stored value. */
    public interface Converter
    {
        Object convert(Object value, Class<?> from, Class<?> to) throws DevsonException;
    }

    /** A write of a value to its property. */
    public interface Writer
    {
        /**
         * Raw types, so any property takes the converted Object.
         */
        @SuppressWarnings({"rawtypes", "unchecked"})
        void write(Property property, Object value) throws TimeoutException;
    }

    /**
     * The plain conversions between numbers, switches and texts: a number to another number type,
     * a switch to 1 or 0 and back, a text to a number or switch and anything to its text.
     */
    static Object convertValue(Object value, Class<?> from, Class<?> to) throws DevsonException
    {
        try
        {
            // Anything converts to text; a null value gives "null".
            if (to == String.class)
            {
                return String.valueOf(value);
            }
            if (value instanceof Boolean)
            {
                // A switch becomes 1 or 0 so the number branch handles it, including a switch to a
                // switch.
                value = ((Boolean) value) ? 1 : 0;
            }
            if (value instanceof String)
            {
                // Only "true", in any case, gives true; any other text gives false.
                if (to == Boolean.class)
                {
                    return Boolean.parseBoolean((String) value);
                }
                // Other text must parse as a number; otherwise the NumberFormatException is
                // wrapped below.
                value = Double.parseDouble((String) value);
            }
            if (value instanceof Number)
            {
                Number number = (Number) value;
                // Narrowing truncates, e.g. "2.7" to Integer gives 2.
                if (to == Integer.class) return number.intValue();
                if (to == Float.class) return number.floatValue();
                if (to == Long.class) return number.longValue();
                if (to == Double.class) return number.doubleValue();
                // Any nonzero whole part is true, so 0.5 gives false.
                if (to == Boolean.class) return number.intValue() != 0;
            }
        }
        catch (NumberFormatException e)
        {
            throw new DevsonException(e);
        }
        // Any pair not handled above, e.g. a number to a type other than these, fails here.
        throw new DevsonException("Cannot convert " + from.getSimpleName() + " to " + to.getSimpleName());
    }

    /** The messages of several timeouts, one a line. */
    public static String describe(List<TimeoutException> errors)
    {
        StringBuilder text = new StringBuilder();
        for (TimeoutException error : errors)
        {
            // No newline before the first message or after the last; an empty list gives "".
            if (text.length() > 0)
            {
                text.append('\n');
            }
            // A timeout without a message adds the text "null".
            text.append(error.getMessage());
        }
        return text.toString();
    }
}
