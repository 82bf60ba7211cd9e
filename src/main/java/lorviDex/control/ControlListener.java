package lorviDex.control;

/**
 * Told what a control device reports: its session starting, stopping, being reset or released,
 * the end of a batch of updates, the selected index, a toggle, and the values of an attribute
 * being reset or changed.
 */
public interface ControlListener {

    /**
     * The device's session started; onStop, onReset and onRelease follow the same pattern.
     */
    void onStart();

    void onStop();

    void onReset();

    void onRelease();

    /** A batch of updates is complete. */
    void onFlush();

    /** The device selected another index, e.g. another bank or layer. */
    void onIndexChanged(int index);

    /**
     * The device's toggle changed; on is its new state.
     */
    void onToggle(boolean on);

    /** The values of the attribute at the index were set back. */
    void onValuesReset(int index, int... values);

    /** The values of the attribute at the index changed. */
    void onValuesChanged(int index, int... values);
}
