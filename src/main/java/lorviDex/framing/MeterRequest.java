package lorviDex.framing;

/**
 * The meter subscription a session asks for on the subscriber socket, named by its topic (for
 * example "FULL").
 */
public final class MeterRequest {
    /**
     * Topic of the subscription; nothing here checks it or gives it a default.
     */
    public String type;
}
