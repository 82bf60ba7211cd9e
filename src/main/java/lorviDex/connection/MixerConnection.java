/*
 * Connects to one mixer at a known address, because search is refused with an exception. startOn
 * points the UDP socket at the host and sends a "/Console/Name/?" query. The first "/Console/Name"
 * reply sets nameReceived and starts a MixerConfigRequest on the same socket in a pool task. On
 * success a DeviceInfo carrying the console name and a MixerConnectionHandler is reported through
 * onAdded. Network failures are reported as a message string, and aborts are dropped.
 */
package lorviDex.connection;

import lorviDex.host.AppContext;
import lorviDex.call.CallCodec;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.discovery.ResponseQuerier;
import lorviDex.ping.HostTarget;
import lorviDex.message3.Message;
import lorviDex.net2.AbortException;
import lorviDex.net2.NetworkException;
import lorviDex.net2.UdpTransport;
import lorviDex.device.DeviceInfo;
import lombok.SneakyThrows;

import java.net.InetAddress;

public final class MixerConnection extends AbstractDiscovery {
    private ResponseQuerier discovery;
    UdpTransport socket;
    /**
     * Keeps repeated name replies from starting a second config request; startOn clears it for
     * each new attempt.
     */
    boolean nameReceived = false;

    public MixerConnection(DevsonObject extraArgs) {
        super(extraArgs);
        // Ports come from the device data keys "txP" and "rxP", defaulting to 8001 and 9001.
        this.socket = new UdpTransport(extraArgs.getInt("txP", 8001), extraArgs.getInt("rxP", 9001));
        this.discovery = new ResponseQuerier(this.socket, () -> {
            return new byte[][]{CallCodec.encodeString("/Console/Name/?")};
        }) {
            @Override
            public final void onDatagram(Message msg, InetAddress addr, int port) {
                if (!MixerConnection.this.nameReceived) {
                    if (msg.name.equals("/Console/Name")) {
                        MixerConnection.this.nameReceived = true;
                        // Assumes the name reply carries a String value; any other type fails the
                        // cast.
                        String mixerName = (String) msg.value;
                        MixerConfigRequest request = new MixerConfigRequest(MixerConnection.this.socket);
                        // requestConfig can block for its whole polling period, so it runs on the
                        // shared pool instead of inside the datagram callback.
                        AppContext.Executors.pool().submit(() -> {
                            try {
                                request.requestConfig();
                            } catch (NetworkException e) {
                                MixerConnection.this.onAdded("Could not connect: " + e.getMessage());
                                return;
                            } catch (AbortException e) {
                                return;
                            }

                            // The device is reported with model "SD", version "1.0" and port 0 on
                            // the replying address.
                            DeviceInfo info = new DeviceInfo("SD", mixerName, "1.0", new HostTarget(addr, 0), new MixerConnectionHandler(request));
                            MixerConnection.this.onAdded(info);
                        });
                    }

                }
            }
        };
    }

    @Override
    @SneakyThrows
    public final void start() {
        throw new NetworkException("Mixer doesn't support search");
    }

    @Override
    public final void startOn(HostTarget addr) {
        this.nameReceived = false;
        this.socket.connect(addr.address);
        this.discovery.address = addr.address;

        try {
            // The querier's target address was set on the line above, so no address is passed
            // here.
            this.discovery.query((InetAddress) null);
        } catch (NetworkException e) {
            this.onAdded(e.getMessage());
        }

    }

    @Override
    public final void restart() {
        this.discovery.finish();
    }

    @Override
    public final void resume() {
        this.discovery.finish();
    }

    @Override
    public final void shutdown() {
        this.discovery.finish();
        this.socket.close();
    }
}
