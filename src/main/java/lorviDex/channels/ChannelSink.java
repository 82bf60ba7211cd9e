package lorviDex.channels;

import lorviDex.host.ProcessorHost;

/**
 * A console object that messages for a channel's processing are sent to: the FX manager a mixer
 * factory hands out by number, or a sender wrapped around it.
 */
public interface ChannelSink extends ProcessorHost {
}
