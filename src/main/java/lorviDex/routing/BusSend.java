package lorviDex.routing;

import lorviDex.observe.Property;

/**
 * A send of a channel into a bus channel (see {@link Send}); a send panel shows the target bus's
 * level and meters beside it.
 */
public class BusSend extends Send {

    public BusSend(int target, Property<Float> gain, Property<Boolean> enabled) {
        // This adds nothing to Send; the type alone marks the send as one into a bus channel.
        super(target, gain, enabled);
    }
}
