package lorviDex.surface;

import lorviDex.preset2.PresetBase.Transform;
import lorviDex.observe.Property;

/**
 * A named property binding for section store and load operations.
 * <p>
 * Pairs a preset key (e.g. "gain", "+48v") with the {@code Property}
 * it is read from on store and written to on load.
 */
public final class Binding {

    /** Preset key name (e.g. "gain", "+48v", "pad"). */
    final String name;

    /** Source property. */
    final Property<?> source;

    /** Value transform applied on load; identity by default. */
    Transform resolver = (value, extra) -> value;

    /**
     * Keeps the identity resolver, so loaded values are written to the property unchanged.
     */
    Binding(String name, Property<?> source) {
        this.name = name;
        this.source = source;
    }

    /** With a custom resolver. */
    Binding(String name, Property source, SendsHandler.SignalTapProcessor resolver) {
        this.name = name;
        this.source = source;
        this.resolver = resolver;
    }
}
