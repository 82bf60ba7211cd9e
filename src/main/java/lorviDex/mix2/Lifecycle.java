package lorviDex.mix2;

/**
 *
 * Generic start and stop methods.
 *
 */
public interface Lifecycle {

    /**
     * Begins work; MixService loads global settings here.
     */
    void start();

    /**
     * Ends work; MixService throws if its queue is no longer running, so a second stop fails.
     */
    void stop();
}
