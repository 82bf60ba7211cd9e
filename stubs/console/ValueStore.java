package console;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Console stand-in: the parameter values of one stand-in console, keyed as the family's protocol
 * addresses them (a path, or a number as text). Values the app writes are kept; a value changed on
 * the console's side is handed to the listeners, which send it to the connected apps.
 */
public final class ValueStore {

    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final List<BiConsumer<String, String>> listeners = new CopyOnWriteArrayList<>();

    /** The value under the key, or null when nothing was set. */
    public String get(String key) {
        return values.get(key);
    }

    /** The value under the key, or the default when nothing was set. */
    public String get(String key, String def) {
        return values.getOrDefault(key, def);
    }

    /**
     * Sets a value. When it comes from the console's side ({@code fromConsole}), the listeners send it
     * on to the apps; a value the app wrote is only kept.
     */
    public void set(String key, String value, boolean fromConsole) {
        values.put(key, value);
        if (fromConsole) {
            for (BiConsumer<String, String> l : listeners) l.accept(key, value);
        }
    }

    public Map<String, String> all() {
        return values;
    }

    public void addListener(BiConsumer<String, String> listener) {
        listeners.add(listener);
    }
}
