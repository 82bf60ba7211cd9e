/*
 * Discovers consoles by sending "/info" queries over a RemoteInfoPort and turning each reply into
 * a DeviceInfo. InfoResponder builds the query, and on a "/info" datagram it reads the name, model
 * and version from arguments 1 to 3 before handing the record to the result consumer. handleResult
 * reports each record as added while the service is running. Once it is not, the first record sets
 * failed, gets a RemoteNameSource connection and is reported as removed. Later records are dropped
 * while failed stays set.
 */
package lorviDex.remote;

import lorviDex.call.CallCodec;
import lorviDex.devson.DevsonObject;
import lorviDex.device.DeviceInfo;
import lorviDex.discovery.AbstractQueryService;
import lorviDex.discovery.ResponseQuerier;
import lorviDex.event.Consumer2;
import lorviDex.message3.Message;
import lorviDex.ping.HostTarget;

import java.net.InetAddress;

public final class ChannelInfoClient extends AbstractQueryService {
    public ChannelInfoClient(DevsonObject options) {
        super(options, new InfoResponder(new RemoteInfoPort()));
    }

    @Override
    public final void handleResult(Object data) {
        final DeviceInfo deviceInfo = (DeviceInfo) data;
        if (this.running) {
            this.onAdded(deviceInfo);
        } else if (!this.failed) {
            this.failed = true;

            deviceInfo.connection = new RemoteNameSource(this.transport);
            this.onRemoved(deviceInfo);
        }
    }

    static final class InfoResponder extends ResponseQuerier {
        public InfoResponder(RemoteInfoPort transport) {
            super(transport, () -> new byte[][]{CallCodec.encodeString("/info")});
        }

        @Override
        public final void onDatagram(Message message, InetAddress address, int port) {
            if (message.name.equals("/info")) {

                String name = message.args[1].toString();
                String model = message.args[2].toString();
                String version = message.args[3].toString();

                // DeviceInfo takes the model before the name, the reverse of their order in the
                // reply. The target is built from the sender's address.
                DeviceInfo info = new DeviceInfo(model, name, version, new HostTarget(address), null);

                ((Consumer2) this.result).onAdded(info);
            }

        }
    }
}
