/*
 * Sends data-model change events to one remote OSC endpoint as UDP datagrams. publish clears the
 * wildcard subscription, starts the subscription handler on a root node, console and the service
 * queue, then subscribes every path under the prefix name. Each onEvent call encodes the value
 * under the prefix path and enqueues the packet on the server socket. isStale advances staleCount
 * on each call.
 */
package lorviDex.osc;

import lorviDex.devson.DevsonObject;
import lorviDex.datamodel.RootNode;
import lorviDex.mix2.MixService;
import lorviDex.call.MessageEncoder;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.sync.SyncListener;
import lorviDex.subscription.DataSubscriptionHandler;

import java.net.DatagramPacket;
import java.net.InetAddress;

public final class OscClient implements SyncListener {
    private final DataSubscriptionHandler encoder;
    private final OscServer server;
    private final MixService context;
    public final InetAddress address;
    public final int port;
    public OscServer.OscPrefix prefix;
    int staleCount;

    public OscClient(MixService context, OscServer server, InetAddress address, int port, OscServer.OscPrefix prefix) {
        this.context = context;
        this.server = server;
        this.address = address;
        this.port = port;
        this.prefix = prefix;
        encoder = new DataSubscriptionHandler(this);
        encoder.sendInitialValue = false;
    }

    public final void publish(RootNode root, ConsoleBase<?> console) {
        encoder.unsubscribe("*");
        encoder.start(root, console, context.queue);
        encoder.subscribe("*", prefix.name);
    }

    public final void close() {
        encoder.stop();
    }

    @Override
    public final void onEvent(String path, String name, Object value) {
        if (value == null)
            return;

        byte[] bytes;
        // A null encoding result sends nothing, as does a null value above.
        if ((bytes = MessageEncoder.encodeValue(value, prefix.prefix + path)) == null)
            return;

        server.socket.enqueue(new DatagramPacket(bytes, bytes.length, address, port));
    }

    @Override
    public final void onConfig(DevsonObject config) {
    }

    // counts timer ticks since the last subscription refresh
    public final boolean isStale() {
        // Pre-increment: starting from 0, calls one to five return false and the sixth returns
        // true.
        if (++staleCount > 5)
            return true;
        return false;
    }
}
