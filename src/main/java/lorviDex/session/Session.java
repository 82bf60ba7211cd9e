package lorviDex.session;

import lorviDex.app.Context;
import lorviDex.net2.NetworkException;
import lorviDex.net2.TcpIo;
import lorviDex.net2.UdpTransport;
import lorviDex.sendqueue.SendQueue;
import lorviDex.task.DeferredAction;
import lorviDex.wingchannel.WingChannel;

import java.net.InetAddress;

/**
 * The session with one console over a stream link and a datagram link (the link of a console that
 * discovery found): the stream link it connects (socket) and writes to (writer), the datagram link
 * whose local port it tells the console (datagrams, received from once the receiver starts), and
 * the heartbeat that repeats the requests queued while the link is up.
 *
 * <p>The console's port: nothing in the tree gives it, so the port the console answers discovery
 * on (2222, as the discovery client asks it) is taken.
 *
 * <p>{@link #start} is the step the login page (connect2.LoginScreen) takes once the user is let
 * in, or at once when the console asks for no password: the session starts on the console's mixer
 * page (6).
 */
public final class Session extends WingChannel {
	public static final int PORT = 2222;

	public final Link socket = new Link();
	public final Datagrams datagrams = new Datagrams();
	public final Writer writer = new Writer();
	public final Receiver receiver = new Receiver();
	/** Repeats the queued requests while the link is up. */
	public final SendQueue heartbeat;

	public Session() {
		super(new TcpIo(PORT));
		heartbeat = sendQueue;
	}

	/**
	 * The user was let in: the console's mixer page (6) takes the login page's place in its context,
	 * after the login page's own step (it calls this from its onEnter or from its password dialog).
	 * It goes on the page stack, as the home's offline open puts it there, so the pages its menu
	 * shows close back to it.
	 */
	public static void start(Object service, Context context) {
		new DeferredAction(() -> context.openPage(context.getPage(6))).schedule();
	}

	/** Closes both links and stops the heartbeat. */
	public void close() {
		run();
		datagrams.udp.close();
	}

	/** The stream link to the console. */
	public final class Link {
		/** The read timeout asked for, in milliseconds (0: none). */
		public int timeout;

		public void setTimeout(int millis) {
			timeout = millis;
		}

		/** Connects; a close while connecting aborts it (TcpIo throws AbortException then). */
		public void connect(InetAddress address) throws lorviDex.net2.AbortException {
			io.connect(address);
		}
	}

	/** The datagram link, opened when it is first used. */
	public final class Datagrams {
		final UdpTransport udp = new UdpTransport(PORT);

		public void send(byte[] data) throws NetworkException {
			udp.open();
			udp.send(data);
		}

		public int getLocalPort() {
			return udp.getLocalPort();
		}
	}

	/** Writes to the stream link. */
	public final class Writer {
		public void write(byte[] data) {
			io.send(data);
		}
	}

	/** Receives from the datagram link. */
	public final class Receiver {
		public void start() throws NetworkException {
			datagrams.udp.setOwner(Session.this);
			datagrams.udp.open();
		}
	}
}
