package lorviDex.sends;

import lorviDex.gq.ChannelProcessor;

/**
 * The addresses of a channel's sends: the send names of the channel's source under its prefix,
 * as the channel's other parameters are addressed.
 */
public final class SendAddressMap {
    private final ChannelProcessor processor;

    public SendAddressMap(ChannelProcessor processor) {
        this.processor = processor;
    }

    /** The address of the send to the bus with the given index. */
    public String sendAddress(int bus) {
        // Prefix and send name are joined by one slash: "a" and "b" give "a/b".
        return processor.source.getPrefix() + "/" + processor.source.getSendName(bus);
    }
}
