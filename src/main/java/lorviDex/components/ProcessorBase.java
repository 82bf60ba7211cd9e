package lorviDex.components;

import lorviDex.channels2.ChannelGroup;

/**
 * A console object that the request router addresses by itself and that decodes the packets
 * sent to it: the host object of a connection ({@link ChannelGroup}).
 */
public abstract class ProcessorBase extends ChannelGroup {

    public ProcessorBase() {
    }
}
