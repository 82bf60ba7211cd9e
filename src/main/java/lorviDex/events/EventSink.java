package lorviDex.events;

/**
 * Receives events by numeric id, optionally naming the object that posted them.
 */
public interface EventSink {

    /**
     * In EventBus this is post with a null source, so every listener is notified.
     */
    void post(int id, Object value);

    /**
     * Like post(id, value), but the source itself is not notified.
     */
    void post(int id, Object value, Object source);
}
