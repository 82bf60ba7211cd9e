/*
 * Fetches a console's channel configuration over UDP before the device is handed on. requestConfig
 * polls: each round it sends a query for the parent path of the first mapping that has no value
 * yet, then sleeps half a second. onDatagram decodes each reply into the one shared Message and,
 * while the status is 0, stores it in the mapping whose name matches. Once every mapping holds a
 * value the status becomes 100, and later messages go to the receiver if one is set. After 100
 * rounds without completion a timeout exception is thrown.
 */
package lorviDex.connection;

import lorviDex.call.CallCodec;
import lorviDex.convert.ConverterRegistry;
import lorviDex.data.DataAdapter;
import lorviDex.event.Consumer2;
import lorviDex.message3.Message;
import lorviDex.net2.IoChannel;
import lorviDex.net2.NetworkException;
import lorviDex.net2.Channel;
import lorviDex.net2.UdpTransport;
import lorviDex.observe.Property;

import java.net.InetAddress;

public final class MixerConfigRequest extends Channel<MixerConfigRequest> {
    private final CallCodec parser;
    private final Message message;
    private Consumer2<Message> receiver;

    /**
     * Starts empty, so a datagram that arrives before requestConfig matches no mapping and is
     * dropped.
     */
    private ChannelMapping[] channelMappings;
    final UdpTransport udpSocket;

    /**
     * Integer property named by its console path, where a null value means the reply has not
     * arrived yet; parentPath is the address queried to obtain it.
     */
    static final class ChannelMapping extends DataAdapter<Integer> {
        final String parentPath;

        protected ChannelMapping(String path, String parentPath) {
            super(null, path, null, ConverterRegistry.INTEGER);
            this.parentPath = parentPath;
        }
    }

    public MixerConfigRequest(UdpTransport socket) {
        this.channelMappings = new ChannelMapping[0];
        this.message = new Message();
        this.parser = new CallCodec();
        this.udpSocket = socket;
        state.ios = new IoChannel[]{socket};
    }

    public final void requestConfig() throws NetworkException {
        this.udpSocket.setOwner(this);
        MixerConfigRequest request = this;
        // Status 0 switches onDatagram into mapping-capture mode, so it has to be set before the
        // first query goes out.
        state.setStatus(0);
        // All seven mappings share the parent "/Console/Channels", so every round sends the same
        // "/Console/Channels/?" query.
        request.channelMappings = new ChannelMapping[]{new ChannelMapping("/Console/Input_Channels", "/Console/Channels"), new ChannelMapping(
                "/Console/Aux_Outputs",
                "/Console/Channels"
        ), new ChannelMapping("/Console/Group_Outputs", "/Console/Channels"), new ChannelMapping(
                "/Console/Control_Groups",
                "/Console/Channels"), new ChannelMapping("/Console/Matrix_Inputs", "/Console/Channels"), new ChannelMapping(
                "/Console/Matrix_Outputs",
                "/Console/Channels"), new ChannelMapping("/Console/Talkback_Outputs", "/Console/Channels")};

        try {
            // Ask for the first missing mapping until all are filled in, cancelled or timed out
            for (int i = 0; i < 100; ++i) {
                boolean requestSent = false;
                ChannelMapping[] mappings;
                int count = (mappings = request.channelMappings).length;

                for (int j = 0; j < count; ++j) {
                    ChannelMapping mapping;
                    // Only the first unfilled mapping triggers a send, and at most one query goes
                    // out per round.
                    if ((mapping = mappings[j]).getValue() == null) {
                        request.udpSocket.onPacket(CallCodec.encodeString(mapping.parentPath + "/?"));
                        requestSent = true;
                        break;
                    }
                }

                if (!requestSent) {
                    request.state.setStatus(100);
                    return;
                }

                // Abort is checked after the send, so an aborted request returns quietly, without
                // status 100 and without an exception.
                if (request.state.aborted) {
                    return;
                }

                // 100 rounds of 500 ms give about 50 seconds before the timeout below.
                Thread.sleep(500L);
            }
        } catch (InterruptedException e) {
            throw new NetworkException(e);
        }

        throw new NetworkException("Timeout while requesting config");
    }

    @Override
    public final void run() {
        this.state.finish();
    }

    @Override
    public final void onDatagram(byte[] datagram, int bytes_read, InetAddress source, int sourcePort) {
        // Every datagram is decoded into the same Message instance, which is then stored or passed
        // on.
        this.parser.decode(datagram, bytes_read, this.message);
        if (this.state.status == 0) {
            ChannelMapping[] mappings;
            int count = (mappings = this.channelMappings).length;

            for (int i = 0; i < count; ++i) {
                Property<Integer> mapping;
                // Matching is by exact path, the first match wins, and replies for unknown paths
                // are ignored.
                if ((mapping = mappings[i]).getName().equals(this.message.name)) {
                    mapping.setMessage(this.message);
                    break;
                }
            }

        } else {
            if (this.receiver != null) {
                this.receiver.onAdded(this.message);
            }

        }
    }
}
