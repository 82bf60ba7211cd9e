package lorviDex.playback;

import lorviDex.observe.Property;

/**
 * A player's transport: track length, play position and remaining time (in seconds), and
 * seeking where the player allows it.
 */
public interface Transport {
    Property<Integer> getLength();

    Property<Integer> getPosition();

    Property<Integer> getRemaining();

    /**
     * Tells callers whether seek is allowed.
     */
    boolean isSeekable();

    /**
     * Time is in seconds, the same unit as the position.
     */
    void seek(int time);
}
