package lorviDex.dispatch;

/**
 *
 * Common interface for posting tasks.
 *
 */
public interface Poster {
    /**
     * Hands a task to whatever thread or queue the implementation runs tasks on; the caller does
     * not run it.
     */
    void post(Runnable task);
}
