package lorviDex.broadcast;

import lorviDex.button.DefaultTimer;
import lorviDex.net2.UdpTransport;
import lorviDex.protocol.Request;
import lorviDex.server.SessionServer;
import lorviDex.timer.PeriodicTask;
import lorviDex.timer.TimeoutListener;

import java.net.InetAddress;

/**
 * Announces a session server on the network: a request that tells the remote apps where the
 * server accepts sessions is sent over UDP to the broadcast address of the interface the server
 * serves on (or to one target), again and again until it is stopped.
 */
public final class Broadcaster implements TimeoutListener {
	/** The UDP port the announcements go to. */
	public static final int PORT = 3333;

	/** The socket the announcements go out on. */
	public final Socket socket = new Socket();
	/** Makes the announcement requests. */
	public final Requests requests = new Requests();
	/** The one address announced to, or null to announce to everyone. */
	public InetAddress target;
	/** The sequence number of the request announced now. */
	public long sequence;
	/** The id of the request announced now. */
	public int requestId;
	/** Sends the announcement again every second. */
	public final PeriodicTask retryTimer = new DefaultTimer(1000);

	private final SessionServer hub;
	private Request pending;

	public Broadcaster(SessionServer hub) {
		this.hub = hub;
		// Each tick of the retry timer calls timeout(), which sends the pending request again.
		retryTimer.listener = this;
	}

	/** Sends the announcement again. */
	@Override
	public void timeout() {
		// Nothing is sent until prepare() has set a request.
		Request request = pending;
		if (request != null) {
			// One target: to the address the socket is connected to; else to the broadcast addresses.
			if (target != null) {
				socket.onPacket(request.encode().toBytes());
			} else {
				socket.send(request.encode().toBytes());
			}
		}
	}

	/** The UDP socket of the announcements. */
	public static final class Socket extends UdpTransport {
		Socket() {
			super(PORT);
		}

		/**
		 * Serves on the interface whose broadcast address is given (as AbstractDiscovery.localAddress
		 * gives it): the announcements go to that address.
		 */
		public void bind(InetAddress broadcast) {
			setBroadcastAddress(broadcast);
		}
	}

	/** Makes the announcement requests of this broadcaster. */
	public final class Requests {
		private long next;

		/** A request with the given id, addressed to the target (null for everyone). */
		public Request create(int id, InetAddress target) {
			Request request = new Request();
			request.id = id;
			// The target's text address goes in the path. An empty path addresses everyone.
			request.path = target == null ? "" : target.getHostAddress();
			return request;
		}

		/**
		 * Stamps the request with the next sequence number, the server's peer id and the port it
		 * accepts sessions on, and makes it the one announced.
		 */
		public void prepare(Request request) {
			// Pre-increment, so the first prepared request carries 1 and each later one is one
			// higher, counted per broadcaster.
			request.header.sequence = ++next;
			// The ports are copied when the request is prepared, so a later change to the server
			// shows only in the next prepared request.
			request.header.channel = hub.port;
			request.header.index = hub.channelRegistry.port;
			// Replaces any earlier request; only the latest one is resent.
			pending = request;
		}
	}
}
