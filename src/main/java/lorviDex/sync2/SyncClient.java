/*
 * Keeps instances on a LAN in sync over UDP port 5223. Every three seconds each instance
 * broadcasts "/hi" with its group, name and session name, and it forgets peers that have been
 * silent for more than six seconds. connect reads the device's appLink settings, opens the socket
 * and binds the selected channel and the linked property to "/state/..." paths through
 * PropertyChain. connect runs again when event key 5 delivers new settings and when the socket
 * closes. Incoming datagrams from local interfaces are ignored. The rest pass through
 * handleMessage, then to a property looked up by name in requests, then to the peer with the
 * sender's address.
 */
package lorviDex.sync2;

import lorviDex.timer.PeriodicTask;
import lorviDex.timer.TimeoutListener;
import lorviDex.net2.NetworkException;
import lorviDex.net2.Transport;
import lorviDex.net2.UdpTransport;
import lorviDex.data.DefaultAdapterFactory;
import lorviDex.events.EventBus;
import lorviDex.binding5.PropertyChain;
import lorviDex.call.CallBuilder;
import lorviDex.call.CallCodec;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.prefs.GlobalSettings;
import lorviDex.message3.Message;
import lorviDex.mix2.MixService;
import lorviDex.usersettings.MixerSettings;
import lorviDex.ping.InterfaceInfo;
import lorviDex.ping.NetUtil;
import lorviDex.observe.Property;
import lorviDex.host.Executors;
import lorviDex.remote3.ViewStateController.ViewStateSubscriber;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SyncClient<T extends MixService> extends Dispatcher
        implements EventBus.Listener, TimeoutListener, SyncListener, Transport {
    private UdpTransport socket;
    private SyncConfig settings;
    /**
     * Refreshed each time the socket is opened. Only these interfaces' IPv4 bytes are used to
     * recognise our own broadcasts.
     */
    private List<InterfaceInfo> localInterfaces = new ArrayList<>();
    public SyncCallback callback;
    /**
     * While this stays empty, find does not filter peers by session.
     */
    private String sessionName = "";
    private final GlobalSettings network;
    private final Message incoming = new Message();
    private final CallCodec decoder = new CallCodec();
    private final CallBuilder encoder = new CallBuilder(100);
    public final List<RemotePeer> peers = new ArrayList<>();
    private final List<SyncListener> listeners = new ArrayList<>();
    protected final T device;
    /**
     * The timer fires every 3000 ms, and timeout both prunes peers and sends the announcement.
     */
    public final PeriodicTask udpLink = new PeriodicTask(Executors.scheduler(), 3000);
    final DefaultAdapterFactory dispatcher = new DefaultAdapterFactory(this);
    private final List<PropertyChain<?>> bindings = new ArrayList<>();

    public SyncClient(GlobalSettings network, T device) {
        this.device = device;
        this.network = network;
        this.settings = device.device.appLink;
        // connect runs inside the constructor, before any caller can set callback. The result of
        // that first attempt is therefore never reported.
        device.eventBus.register(5, this);
        udpLink.listener = this;
        connect();
    }

    @Override
    public final <X> void find(Property<X> p) {
        // A peer is skipped only when both sessionName and the peer's group are non-empty and
        // differ. With session "A", a peer in group "" or "A" is kept, and one in group "B" is
        // skipped. Of the remaining peers, only those whose label equals the configured group are
        // asked.
        synchronized (peers) {
            for (RemotePeer i : peers) {
                if (!sessionName.isEmpty() && !i.group.isEmpty() && !sessionName.equals(i.group))
                    continue;
                if (i.label.equals(settings.group))
                    i.find(p);
            }
        }
    }

    final void sendPacket(DatagramPacket packet) {
        socket.enqueue(packet);
    }

    public final void addListener(SyncListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(SyncListener listener) {
        listeners.remove(listener);
    }

    @Override
    public final void onStop() {
        device.eventBus.unregister(5, this);
        close();
    }

    private void close() {
        clearBindings();
        udpLink.stop();

        // socket is set to null so the next connect opens a new transport instead of reusing the
        // closed one.
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /**
     * Rebuilds the bindings with the current settings without reopening the socket.
     */
    public final void restart() {
        clearBindings();
        sendSettings();
    }

    public void sendSettings() {
        sessionName = device.console.getContext().getModelName();
        Property selectedChannel = device.selection.channel;
        Property sofValue = device.rootModule.getLinkedProperty();
        // Both bindings are always created. The settings only choose whether each one is passed as
        // suppressed.
        bindInt(selectedChannel, "/state/ch/sel", !settings.sendChSelect);
        bindInt(sofValue, "/state/sof", !settings.sendSof);
    }

    private void clearBindings() {
        for (PropertyChain<?> i : bindings)
            i.deactivate();
        bindings.clear();
        // requests is emptied as well, so the name lookup in onDatagram finds nothing until
        // entries are added again.
        requests.clear();
    }

    @Override
    public final void onDatagram(byte[] data, int start, InetAddress addr, int port) {
        // ignore our own broadcasts
        for (InterfaceInfo i : localInterfaces) {
            if (Arrays.equals(i.ipv4, addr.getAddress()))
                return;
        }
        decoder.decode(data, start, incoming);

        if (incoming.name == null)
            return;

        // Messages consumed by handleMessage stop here. A false result lets the message go on to
        // the property lookup and to the peer routing.
        if (handleMessage(incoming, addr))
            return;

        Property property;
        if ((property = requests.get(incoming.name)) != null)
            property.setMessage(incoming);

        synchronized (peers) {
            for (RemotePeer i : peers) {
                // Only the first peer with the sender's address receives the message.
                if (i.address.equals(addr)) {
                    i.find(incoming);
                    break;
                }
            }
        }
    }

    public boolean handleMessage(Message msg, InetAddress addr) {
        if ("/hi".equals(msg.name)) {
            if (msg.args.length < 2)
                return true;

            // The argument order matches what timeout sends: the sender's group becomes label, its
            // name becomes id, and its session name becomes group.
            String label = (String) msg.args[0], id = (String) msg.args[1], group = "";

            if (msg.args.length > 2)
                group = (String) msg.args[2];

            synchronized (peers) {
                for (RemotePeer i : peers) {
                    // Peers are matched by id. A repeated announcement updates label and lastSeen
                    // but keeps the address and group recorded first.
                    if (i.id.equals(id)) {
                        i.label = label;
                        i.lastSeen = System.currentTimeMillis();
                        onPeerUpdated(i);
                        return true;
                    }
                }
            }

            RemotePeer peer = new RemotePeer(this);
            peer.label = label;
            peer.id = id;
            peer.lastSeen = System.currentTimeMillis();
            peer.group = group;
            peer.address = addr;

            synchronized (peers) {
                peers.add(peer);
            }

            onPeerAdded(peer);
            return true;

        } else if ("/state/ch/sel".equals(msg.name)) {
            // A channel selection with the wrong type or an index outside the channel array is
            // consumed and dropped. A valid index returns false and goes on to normal routing.
            if (msg.type != 1)
                return true;
            int index = (Integer) msg.value;
            ConsoleBase ch = device.console;
            if (index < 0 || index >= ch.channels.length)
                return true;
        } else {
            return false;
        }
        return false;
    }

    @Override
    public final void onEvent(int key, Object value) {
        if (key == 5) {
            settings = ((MixerSettings) value).appLink;
            connect();
        }
    }

    /**
     * Bindings are always cleared first. If opening the socket fails, the error goes to callback
     * and no bindings are made. When sync is disabled, any open socket is closed and success is
     * still reported.
     */
    private synchronized void connect() {
        clearBindings();

        if (settings.enable) {
            // The socket is also reopened when the transport exists but its underlying socket is
            // missing.
            if (socket == null || socket.socket == null) {
                try {
                    InterfaceInfo nic;
                    try {
                        nic = NetUtil.findInterface(network.nic);
                    } catch (SocketException i) {
                        throw new NetworkException(i.getMessage());
                    }
                    try {
                        localInterfaces = NetUtil.listInterfaces(false);
                    } catch (Exception i) {
                        throw new NetworkException(i.getMessage());
                    }
                    socket = new UdpTransport(5223, 5223);
                    // Without a matching interface, the broadcast address is left at
                    // UdpTransport's default.
                    if (nic != null)
                        socket.setBroadcastAddress(nic.broadcast);
                    socket.setOwner(this);
                    socket.open();
                    udpLink.start();
                } catch (NetworkException i) {
                    if (callback != null)
                        callback.onError(i);
                    return;
                }
            }

            sendSettings();

            if (callback != null)
                callback.onSuccess();
            return;
        }

        if (socket != null)
            close();

        if (callback != null)
            callback.onSuccess();
    }

    @Override
    public final void onClose() {
        // Reopens right away when the transport closes. If sync has been disabled meanwhile,
        // connect leaves it closed.
        close();
        connect();
    }

    @Override
    public void timeout() {
        // drop peers that have not announced themselves recently
        synchronized (peers) {
            // Six seconds is two announcement periods. A peer last seen at 10000 ms is kept at
            // 16000 (cutoff 10000, not smaller) and removed at 19000 (cutoff 13000). onPeerRemoved
            // runs while the peers lock is held.
            final long cutoff = System.currentTimeMillis() - 6000;
            Iterator<RemotePeer> iterator = this.peers.iterator();

            while (iterator.hasNext()) {
                RemotePeer peer = iterator.next();
                if (peer.lastSeen < cutoff) {
                    iterator.remove();
                    onPeerRemoved(peer);
                }
            }
        }

        byte[] bytes;
        // The shared encoder is locked so that the name and all three arguments go into one
        // message.
        synchronized (encoder) {
            encoder.setName("/hi");
            encoder.addStringArg(settings.group);
            encoder.addStringArg(settings.name);
            encoder.addStringArg(sessionName);
            bytes = encoder.toBytes();
        }
        // The announcement is built even without a socket, but it is sent only when one exists.
        if (socket != null)
            socket.send(bytes);
    }

    /**
     * Binds a string property with an empty default, with the primary side suppressed instead of
     * the default side.
     */
    protected final void sendSignal(ViewStateSubscriber controller, String path) {
        Property prop = dispatcher.createString(path, "", null);
        onRemoved(prop);
        bind(controller, prop, false, true);
    }

    private void bindInt(Property<Integer> controller, String path, boolean suppressed) {
        Property prop = dispatcher.createInt(path, 0);
        onRemoved(prop);
        bind(controller, prop, suppressed, false);
    }

    /**
     * Every chain is recorded in bindings so that clearBindings can deactivate it later.
     */
    private <X> void bind(Property<X> controller, Property<X> prop, boolean suppressed, boolean forSignal) {
        PropertyChain<X> pc = new PropertyChain<X>(controller, prop);
        pc.setDefaultSuppressed(suppressed);
        pc.setPrimarySuppressed(forSignal);
        bindings.add(pc);
        pc.activate(false, false);
    }

    /**
     * Listeners are called in the order they were added. For additions this happens outside the
     * peers lock, because handleMessage calls it after adding the peer.
     */
    @Override
    public final void onPeerAdded(RemotePeer peer) {
        for (SyncListener i : listeners)
            i.onPeerAdded(peer);
    }

    @Override
    public void onPeerRemoved(RemotePeer peer) {
        for (SyncListener i : listeners)
            i.onPeerRemoved(peer);
    }

    @Override
    public final void onPeerUpdated(RemotePeer peer) {
        for (SyncListener i : listeners)
            i.onPeerUpdated(peer);
    }

    /**
     * Reports the outcome of connect. onSuccess is also called when sync is disabled and the
     * socket is simply closed.
     */
    public interface SyncCallback {
        void onSuccess();

        void onError(NetworkException i);
    }


}
