package lorviDex.custom;

import lorviDex.channel5.Channel;
import lorviDex.util3.MainThreadExecutor;

/**
 * A channel listed in the custom channel group, which a channel selection of group type -2
 * points into by position.
 */
public abstract class CustomChannel extends Channel {

    /**
     * The executor is passed on unchanged to Channel.
     */
    protected CustomChannel(MainThreadExecutor executor) {
        super(executor);
    }
}
