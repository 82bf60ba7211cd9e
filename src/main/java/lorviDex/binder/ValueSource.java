package lorviDex.binder;

/**
 * Hands out meter values one at a time; each read may advance to the next value.
 */
public interface ValueSource {

    /**
     * Successive calls may give different values, so call once per value and keep the result.
     */
    float read();
}
