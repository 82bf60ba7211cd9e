package lorviDex.routing;

import lorviDex.observe.Property;

/**
 * A send of a channel into another channel: the target's index in the console's channel list, the
 * send's gain and its on switch.
 */
public class Send {
    /** Index of the channel sent to in the console's channel list. */
    public final int target;
    public final Property<Float> gain;
    public final Property<Boolean> enabled;

    /**
     * gain and enabled are kept as the given properties, so changes to them show through this
     * send.
     */
    public Send(int target, Property<Float> gain, Property<Boolean> enabled) {
        this.target = target;
        this.gain = gain;
        this.enabled = enabled;
    }
}
