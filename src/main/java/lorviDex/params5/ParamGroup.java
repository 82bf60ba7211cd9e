package lorviDex.params5;

import lorviDex.choice.Choices;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A group of parameter value types by key, in the order they were put, as a console's processing
 * context keeps its keyed ones.
 */
public class ParamGroup {
    /**
     * Insertion order is kept. Putting a key again replaces its value but keeps the key's first
     * position.
     */
    private final Map<String, Choices> params = new LinkedHashMap<>();

    /** Puts the value type under the key, replacing one put before. */
    public final void put(String key, Choices valueType) {
        params.put(key, valueType);
    }

    /** The value type under the key, or null. */
    public final Choices get(String key) {
        // Null here does not tell a missing key from one put with a null value.
        return params.get(key);
    }
}
