package lorviDex.channel5;

import lorviDex.observe.Property;

/**
 * A node that carries a boolean gate condition and its position.
 */
public interface Gated {

    /** Returns the gate condition property. */
    Property<Boolean> condition();

    /** Returns the position of the gate. */
    @Indexed
    int position();

    /**
     * Marks a value as a gate position.
     */
    @interface Indexed {
    }
}
