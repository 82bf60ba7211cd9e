package lorviDex.sends;

import lorviDex.send2.SendParam;

import java.util.concurrent.TimeoutException;

/**
 * Applies a global send tap to the mixer for one send source of a tap panel (a channel, or a pair
 * of channels); the panel calls it off the UI thread, as applying waits for the mixer.
 */
public interface SendSource {

    /**
     * Sets the tap of the buses fed by the send to the chosen tap index and returns once the mixer
     * has taken it.
     *
     * @param send   the first send of the source's block
     * @param choice the index of the chosen tap
     */
    void apply(SendParam send, int choice) throws TimeoutException, InterruptedException;
}
