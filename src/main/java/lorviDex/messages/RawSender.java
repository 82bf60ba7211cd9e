package lorviDex.messages;

import lorviDex.hd.AuxInfo;
import lorviDex.host.ProcessorHost;
import lorviDex.spec.ExpanderSpec;
import lorviDex.transport4.Transport;

/**
 * The expander of a model console's channel, which also sends whole messages, as bytes ready for
 * the console, straight on the console's link. Nothing gives the id of its mode parameter, so it
 * takes the plainest form: the id after those of its other parameters (4096 to 4105).
 */
public class RawSender extends ExpanderSpec {
    public RawSender(ProcessorHost host, AuxInfo info) {
        super(host, info);
    }

    @Override
    public int getSlot() {
        return 4106;
    }

    /** Writes the bytes as they are on the transport's link. */
    public void send(byte[] data, Transport<?, ?> transport) {
        transport.sendBytes(data);
    }
}
