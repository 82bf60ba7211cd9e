/*
 * Holds one remote sync peer's identity, address and last-seen time, and sends property messages
 * to it through the owning SyncClient.
 */
package lorviDex.sync2;

import lorviDex.call.MessageEncoder;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.observe.Property;

import java.net.DatagramPacket;
import java.net.InetAddress;

public final class RemotePeer extends Dispatcher {
    private final SyncClient<?> owner;
    public String id, label, group;
    public InetAddress address;
    public long lastSeen;
    public Property<String> viewIdSource;

    public RemotePeer(SyncClient<?> client) {
        owner = client;
        viewIdSource = client.dispatcher.createString("/state/view/id", "", null);
        onRemoved(viewIdSource);
    }

    @Override
    public final <T> void find(Property<T> p) {
        // Lookups are not resolved locally; the property is encoded and sent to this peer.
        byte[] b = MessageEncoder.encodeMessage(p);
        sendBytes(b);
    }

    public final void sendBytes(byte[] data) {
        // Every send goes to fixed port 5223 at the current address.
        owner.sendPacket(new DatagramPacket(data, 0, data.length, address, 5223));
    }
}
