package lorviDex.server;

import lorviDex.net2.Channel;
import lorviDex.net2.TcpIo;
import lorviDex.net2.Transport;
import lorviDex.protocol.Message;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * One connection accepted by a {@link SessionServer}. Received data goes to the delegate once one
 * is set; running the session closes it and tells the server.
 */
public class ClientSession extends Channel<ClientSession> {

	/** The server that accepted this session. */
	public final SessionServer server;

	/** The TCP connection of this session. */
	public final TcpIo transport;

	/** Id of the peer, used as the destination of the messages sent to it. */
	public int peerId;

	/** Receives the data of this session once a client has taken it over; may be null. */
	public volatile Transport delegate;

	private volatile boolean closed;

	public ClientSession(SessionServer server, Socket socket) throws IOException {
		this.server = server;
		this.transport = new TcpIo(socket, this);
	}

	/** Sends a message framed as the stream protocol writes it. */
	public final void send(Message message) {
		if (closed)
			return;
		transport.send(message.encode().toByteArray());
	}

	/** Sends bytes as they are. */
	public final void send(byte[] data) {
		if (closed)
			return;
		transport.send(data);
	}

	public final InetAddress getAddress() {
		return transport.getRemoteAddress();
	}

	public final boolean isClosed() {
		return closed;
	}

	@Override
	public void onDatagram(byte[] d, int packetSize, InetAddress addr, int port) {
		Transport target = delegate;
		// The TCP reader gives no address, so the peer's own address is passed on.
		if (target != null)
			target.onDatagram(d, packetSize, addr != null ? addr : transport.getRemoteAddress(), port);
	}

	/** Closes the connection and tells the server, once. */
	@Override
	public void run() {
		synchronized (this) {
			if (closed)
				return;
			closed = true;
		}
		transport.close();
		server.onClosed(this);
	}

	@Override
	public String toString() {
		return "ClientSession " + transport.getRemoteAddress();
	}
}
