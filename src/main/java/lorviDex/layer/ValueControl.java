package lorviDex.layer;

/**
 * An interface for a data object with a value that can be represented in the UI.
 */
public interface ValueControl {

    /** @return True if the main control should be lit. */
    boolean isOn();

    /**
     * Does nothing by default.
     */
    default void reset() {
    }

    /** Moves the value by the given number of steps. */
    void step(int direction);

    /** @return The raw value. */
    float getValue();

    /** @return A value between [0..1]. */
    float getNormalized();

    /**
     * Sets the parameter by toggling the value.
     */
    void toggle(Object sender);

    /**
     * Asks the parameter to try to activate itself.
     *
     * @param boolVal Boolean on/off.
     */
    boolean apply(boolean boolVal, Object sender);

    /** Sets the value from a normalized [0..1] value. */
    void setNormalized(float value, Object sender);

    /**
     * Sets the raw value.
     */
    void setValue(float index, Object sender);
}
