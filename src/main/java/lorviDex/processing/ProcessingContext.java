package lorviDex.processing;

import lorviDex.choice.Choices;

import java.util.HashMap;
import java.util.Map;

/**
 * Table of the value types of one console family's processing parameters (gains, times,
 * filter types, models), looked up by parameter key. A subclass fills {@link #params} and
 * builds the value types that depend on the model.
 */
public abstract class ProcessingContext {
    /** The console part the table was made for. */
    protected final Object owner;
    protected final Map<String, Choices> params = new HashMap<>();

    protected ProcessingContext(Object owner) {
        this.owner = owner;
    }

    protected ProcessingContext() {
        this(null);
    }

    /** Sets the value type of a parameter key. */
    protected final void put(String key, Choices valueType) {
        params.put(key, valueType);
    }

    /** The value type of a parameter key, or null if the table has none. */
    public Choices getParam(String key) {
        return params.get(key);
    }

    // The lookup under the names the callers use.

    public final Choices lookup(String key) {
        return getParam(key);
    }

    public final Choices get(String key) {
        return getParam(key);
    }

    public final Choices named(String key) {
        return getParam(key);
    }

    public final Choices byName(String key) {
        return getParam(key);
    }

    public final Choices byKey(String key) {
        return getParam(key);
    }

    public final Choices descriptor(String key) {
        return getParam(key);
    }

    public final Choices getControl(String key) {
        return getParam(key);
    }
    public final Choices getInput(String key) {
        return getParam(key);
    }

    public final Choices choicesFor(String key) {
        return getParam(key);
    }

    public final Choices choices(String key) {
        return getParam(key);
    }

    public final Choices findControl(String key) {
        return getParam(key);
    }

    public final Choices getRange(String key) {
        return getParam(key);
    }

    public final Choices scaleFor(String key) {
        return getParam(key);
    }

    public final Choices fromName(String key) {
        return getParam(key);
    }

    public final Choices text(String key) {
        return getParam(key);
    }
}
