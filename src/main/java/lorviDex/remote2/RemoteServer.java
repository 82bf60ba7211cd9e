/*
 * Discovery service that waits for consoles to connect back. start opens a TCP accept thread on
 * the session hub and a UDP transport, then broadcasts a request and starts its retry timer.
 * Sessions that answer with a Response are tracked and reported as a DeviceInfo built from the
 * reply's model and version. The report marks it as the awaited mixer when startOn chose a target,
 * or otherwise as a newly found device. restart stops the broadcast and the accept thread, while
 * shutdown also runs and forgets every tracked session and closes the UDP transport; all these
 * paths lock on this object.
 */
package lorviDex.remote2;

import lorviDex.broadcast.Broadcaster;
import lorviDex.client.BaseClient;
import lorviDex.device.DeviceInfo;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.net2.NetworkException;
import lorviDex.net2.Transport;
import lorviDex.net2.UdpTransport;
import lorviDex.ping.HostTarget;
import lorviDex.protocol.Payload.Entry;
import lorviDex.protocol.Request;
import lorviDex.protocol.Response;
import lorviDex.server.ClientSession;
import lorviDex.server.SessionListener;
import lorviDex.server.SessionServer;
import lorviDex.server2.SocketServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

public abstract class RemoteServer extends AbstractDiscovery implements SessionListener {
	protected final SessionServer hub = new SessionServer();
	private final Broadcaster session;
	private final List<ClientSession> clients = new ArrayList<>();
	private boolean mixerPending = false;
	/**
	 * RemoteConnection later makes itself this transport's owner.
	 */
	final UdpTransport udpServer = new UdpTransport(3333, 3333);

	public RemoteServer(DevsonObject config) {
		super(config);
		session = new Broadcaster(hub);
		hub.interfaceName = nicName;
		udpServer.bufferSize = 670;

		// Until a connection takes ownership, incoming datagrams reach this no-op owner and are
		// discarded.
		udpServer.setOwner(new Transport() {
			@Override
			public void onDatagram(byte[] data, int length, InetAddress remoteAddress, int remotePort) {
			}

			@Override
			public void onClose() {
			}
		});
	}

	public final void setSendLimit(int value) {
		// Clamps the value into 1..65534, so 0 becomes 1 and 70000 becomes 65534.
		hub.port = Math.max(Math.min(value, 65535 - 1), 1);
	}

	@Override
	public final void start() {
		synchronized (this) {
			try {
				// A non-null accept thread means the hub is already listening, so a repeated start
				// skips reopening the sockets but still sends the broadcast again.
				if (hub.channelRegistry.acceptThread == null) {
					hub.addListener(this);

					SocketServer registry = hub.channelRegistry;
					registry.acceptThread = new SocketServer.AcceptThread(hub);
					registry.port = registry.acceptThread.port;
					registry.acceptThread.start();
					udpServer.open();
				}
			} catch (IOException | NetworkException e) {
				// A bind failure gets an extra hint appended; either way start returns without
				// broadcasting.
				if (e instanceof BindException)
					onAdded(e.getMessage() + "\nMake sure to close any other ViSiRemote apps!");
				else
					onAdded(e.getMessage());
				return;
			}
			try {
				InetAddress address = localAddress();
				session.socket.bind(address);
				session.socket.open();
				// The request's header sequence and payload id are stored on the broadcaster
				// before its retry timer starts.
				Request request = session.requests.create(65535, session.target);
				session.requests.prepare(request);
				session.sequence = request.header.sequence;
				session.requestId = request.payload().id();
				session.retryTimer.start();
			} catch (NetworkException | SocketException e) {
				onAdded(e.getMessage());
			}
		}
	}

	@Override
	public final void startOn(HostTarget ip) {
		synchronized (this) {
			// Set before start, so replies that arrive afterwards are reported through onRemoved
			// as the awaited mixer rather than as new devices.
			mixerPending = true;
			InetAddress address = ip.address;
			session.target = address;
			session.socket.connect(address);
			start();
			onRemoved("Waiting for mixer to connect...");
		}
	}

	@Override
	public final void restart() {
		synchronized (this) {
			session.retryTimer.stop();
			session.socket.close();
			try {
				// stop the accept thread and close its server socket
				SocketServer registry = hub.channelRegistry;
				if (registry.acceptThread != null) {
					registry.acceptThread.interrupt();
					// Closing the server socket unblocks the accept thread so that join can
					// return; an interrupt during join is ignored and the reference is cleared
					// anyway.
					SocketServer.AcceptThread.getServerSocket(registry.acceptThread).close();
					try {
						registry.acceptThread.join();
					} catch (InterruptedException e) {
					}
					registry.acceptThread = null;
				}
			} catch (IOException e) {
			}
			hub.removeListener(this);
		}
	}

	@Override
	public final void resume() {
		restart();
	}

	@Override
	public final void shutdown() {
		synchronized (this) {
			restart();
			retainOnly(null);
			clients.clear();
			udpServer.close();
		}
	}

	@Override
	public final void onPacket(ClientSession handler) {
		clients.remove(handler);
	}

	@Override
	public final void onMessage(ClientSession handler, Response reply) {
		// The session is tracked before parsing, so even an unparsable reply leaves it as the only
		// retained client.
		clients.add(handler);
		String model = "", version = "";
		// Entry type 0 supplies the model and type 4 the version; other types are ignored, and a
		// missing one stays an empty string.
		for (Entry entry : reply.entries) {
			if (entry.type == 0)
				model = (String) entry.value;
			else if (entry.type == 4)
				version = (String) entry.value;
		}
		if (model == null || version == null) {
			onAdded("Could not parse model or version: " + model + " " + version);
			retainOnly(handler);
			return;
		}
		DeviceInfo device = new DeviceInfo(model, version, new HostTarget(handler.transport.getRemoteAddress()), createHandler(handler));
		if (mixerPending)
			onRemoved(device);
		else
			onAdded(device);
	}

	protected abstract BaseClient<MessageSender, ClientSession> createHandler(ClientSession socket);

	final void retainOnly(ClientSession connection) {
		// Every tracked session other than the kept one is run, then the list is reset to hold
		// only that one, or nothing when null is passed.
		for (ClientSession next : clients)
			if (next != connection)
				next.run();
		clients.clear();
		if (connection != null)
			clients.add(connection);
	}
}
