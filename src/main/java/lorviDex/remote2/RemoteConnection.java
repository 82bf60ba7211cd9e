/*
 * Client for one remote console session that decodes incoming Payload messages into parameter
 * lookups through the MessageSender. It feeds progress to a SyncProcess, forwards datagrams from
 * the session's peer address, and reports loss of the session as an error. The constructor creates
 * the syncer through the subclass hook and registers with both the syncer and the session hub.
 * When ConnectionOptions arrive, the server keeps only this session in its client list and routes
 * its UDP traffic here.
 */
package lorviDex.remote2;

import lorviDex.client.BaseClient;
import lorviDex.client.ConnectionOptions;
import lorviDex.event.Action;
import lorviDex.net2.Channel;
import lorviDex.net2.Transport;
import lorviDex.params.ParamModel;
import lorviDex.ping.HostTarget;
import lorviDex.protocol.Message;
import lorviDex.protocol.Payload;
import lorviDex.protocol.Payload.Entry;
import lorviDex.protocol.Response;
import lorviDex.receive.Receiver2;
import lorviDex.sendqueue.SendQueue;
import lorviDex.server.ClientSession;
import lorviDex.server.SessionListener;
import lorviDex.server.SessionServer;
import lorviDex.state2.ObservableState;
import lorviDex.state2.StateListener;

import java.net.InetAddress;

public abstract class RemoteConnection extends BaseClient<MessageSender, ClientSession> implements Receiver2, SessionListener, Transport, StateListener {
	private final RemoteServer server;
	private final SessionServer hub;
	private final lorviDex.message3.Message paramKey = new lorviDex.message3.Message();
	private final InetAddress address;
	private SyncProcess syncer;
	public Transport datagramListener;

	public RemoteConnection(RemoteServer server, SessionServer hub, ClientSession connection, MessageSender handler) {
		super(connection);
		this.server = server;
		this.address = connection.transport.getRemoteAddress();
		protocol = handler;
		// createSyncer is called from this constructor, so a subclass implementation runs before
		// that subclass's own fields are initialised.
		syncer = createSyncer();
		syncer.addListener(this);
		this.hub = hub;
		hub.addListener(this);
	}

	public final ClientSession getConnection() {
		return settings;
	}

	protected abstract SyncProcess createSyncer();

	@Override
	public final void onPacket(ConnectionOptions o) {
		server.restart();
		server.retainOnly(settings);
		settings.delegate = this;
		// The syncer is enabled exactly when the options report enabled as false.
		syncer.setEnabled(!o.enabled);
		server.udpServer.setOwner(this);
		super.onPacket(o);
	}

	@Override
	public final ObservableState createDriver() {
		return syncer;
	}

	@Override
	public final void shutdown() {
		server.shutdown();
		super.shutdown();
	}

	@Override
	public final void onPacket(Message msg) {
		// Only message types 256 and 259 are read as Payloads, and the header sequence supplies
		// the command number used for every entry.
		if (msg.header.type == 256 || msg.header.type == 259) {
			Payload data = (Payload) msg;
			int cmd = (int) data.header.sequence;
			boolean anyMatched = false;
			for (Entry value : data.entries) {
				// paramKey is a single reused object, so each entry overwrites its name and value
				// before the lookup.
				paramKey.name = ParamModel.toKey(cmd, value.type);
				paramKey.value = value.value;
				Object curr = protocol.find(paramKey);
				if (curr != null)
					anyMatched = true;
			}
			// Progress advances once per message that matched at least one entry, and is skipped
			// once onNotify has cleared the syncer.
			if (syncer != null && anyMatched)
				syncer.onProgress(msg);
		}
	}

	@Override
	public final void sendPacket(byte[] data) {
		settings.transport.send(data);
	}

	@Override
	public final SendQueue createSender() {
		return null;
	}

	@Override
	public final HostTarget createReceiver() {
		return new HostTarget(settings.transport.getRemoteAddress());
	}

	@Override
	public final void onPacket(ClientSession c) {
		// The hub is shared, so close events for other sessions are ignored.
		if (c != settings)
			return;
		hub.removeListener(this);
		onError("Connection lost (closed)");
	}

	@Override
	public final void onMessage(ClientSession c, Response m) {
	}

	@Override
	public final void onValue(int value) {
	}

	@Override
	public final void onNotify() {
		syncer.removeListener(this);
		syncer = null;
	}

	@Override
	public final void onMessage(String value) {
	}

	@Override
	public final void onDatagram(byte[] receiveBytes, int length, InetAddress address, int remotePort) {
		if (datagramListener != null) {
			// Only datagrams from the session's own remote address reach the listener; the rest
			// are dropped.
			if (this.address.equals(address))
				datagramListener.onDatagram(receiveBytes, length, address, remotePort);
		}
	}

	@Override
	public final void onClose() {
	}

	@Override
	public final void onEvent(Action e) {
		ClientSession c = (ClientSession) e;
		onPacket(c);
	}

	@Override
	public final void onChannel(Channel n) {
		onPacket((ClientSession) (Object) n);
	}
}
