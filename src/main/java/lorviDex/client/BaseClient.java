package lorviDex.client;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.event.Action;
import lorviDex.io.ParameterSink;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ping.HostTarget;
import lorviDex.net2.Listener;
import lorviDex.sendqueue.SendQueue;
import lorviDex.state2.ObservableState;

import java.net.InetAddress;

/**
 * Collects the protocol, driver, sender and receiver for one connection. It forwards errors and
 * status updates to an optional listener.
 */
public abstract class BaseClient<T extends Dispatcher, C extends Action> implements Listener<C>,
       ClientListener {

    protected T protocol;
    protected final C settings;
    protected ConsoleBase<?> session;
    public ClientListener listener;
    private volatile boolean stopped;

    public BaseClient(C aSettings) {
        settings = aSettings;
    }

    /**
     * Stores the console session that subclasses read later.
     */
    public void onPacket(ConsoleBase<?> s) {
        session = s;
    }

    public void onPacket(ConnectionOptions o) {
        // The console keeps the options, so its parts can see whether the sync is skipped.
        if (session != null)
            session.config = o;
        // protocol must be set before this is called, or this throws.
        protocol.onStart();
    }

    /**
     * The driver may be null. Subclasses return null when they have no driver.
     */
    public void shutdown() {
        stopped = true;
        ObservableState comms = createDriver();
        if (null != comms)
            comms.onStop();
        protocol.onStop();
        // Runs the settings action last, after the driver and protocol have stopped.
        settings.run();
    }

    @Override
    public final void onError(String m) {
        // Locks so that reading listener and calling it stay consistent with other synchronized
        // uses of this object.
        synchronized (this) {
            if (null != listener)
                listener.onError(m);
        }
    }

    @Override
    public final void onStatus(String m, boolean ra) {
        synchronized (this) {
            if (null != listener)
                listener.onStatus(m, ra);
        }
    }

    public final T getProtocol() {
        return protocol;
    }

    /**
     * The protocol as the parameter sink that makes and sends the console's messages; only for
     * clients whose protocol is one (throws ClassCastException otherwise).
     */
    public final ParameterSink getSink() {
        return (ParameterSink) protocol;
    }

    public abstract ObservableState createDriver();

    public abstract void sendPacket(byte[] data);

    /**
     * The transport link the client runs over: its settings when they are one (the clients of the
     * transport-based consoles keep it so, see console2.MixerController), else null.
     */
    public final lorviDex.transport4.Transport<?, ?> transport() {
        return settings instanceof lorviDex.transport4.Transport ? (lorviDex.transport4.Transport<?, ?>) settings : null;
    }

    /** Sends a message: its encoded bytes go out as one packet. */
    public final void send(lorviDex.message.Message message) {
        sendPacket(message.encode());
    }

    /** Sends the bytes as one packet ({@link #sendPacket}). */
    public final void send(byte[] data) {
        sendPacket(data);
    }

    /** The client's connection as the block-command writer it is for consoles driven that way. */
    public final lorviDex.io.DspWriter getWriter() {
        return (lorviDex.io.DspWriter) getProtocol();
    }

    public abstract SendQueue createSender();

    public abstract HostTarget createReceiver();

    /** Whether the client runs: it has not been shut down. */
    public boolean isReady() {
        return !stopped;
    }

    /** What the client knows of its connection: the device's address. */
    public lorviDex.connection.ConnectionInfo getInfo() {
        return new lorviDex.connection.ConnectionInfo(getAddress());
    }

    /** The console's address; null when unknown. */
    public final InetAddress getAddress() {
        HostTarget target = createReceiver();
        return target == null ? null : target.address;
    }

    public C getSettings() {
        return settings;
    }

    /** The client's settings (for a processor client, its ProcessorState); the same as getSettings. */
    public C getState() {
        return settings;
    }

    @Override
    public void onHeartbeatTimeout(C a) {
        onStatus("Heartbeat timed out", false);
    }

    @Override
    public void onConnectionLost(C a) {
        onError("Connection lost");
    }

    /**
     * True once shutdown() has run.
     */
    public final boolean isStopped() {
        return stopped;
    }

    public boolean isLoopback() {
        return false;
    }

}
