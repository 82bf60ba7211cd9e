package lorviDex.client;

/**
 * Starts active, with level 2.
 */
public final class ConnectionOptions {

    public boolean active;
    public boolean enabled;
    @Limit
    public int level;
    public boolean verbose;

    public ConnectionOptions(boolean enabled, boolean verbose) {
        active = true;
        this.enabled = enabled;
        level = 2;
        this.verbose = verbose;
    }

    /**
     * A marker annotation with default retention. It is not visible through reflection at run
     * time.
     */
    public @interface Limit {}

}
