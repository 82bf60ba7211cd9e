package lorviDex.server;

import lorviDex.net2.Channel;
import lorviDex.net2.TcpIo;
import lorviDex.protocol.Message;
import lorviDex.protocol.Payload;
import lorviDex.protocol.Response;
import lorviDex.receive.Receiver2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * One connection accepted by a {@link SessionServer}. The received stream is split into the
 * messages {@link Message#encode()} frames; the first is the session's identity, handed to the
 * server as a {@link Response} with text values, the later ones go to the delegate as
 * {@link Payload}s once one is set. Running the session closes it and tells the server.
 */
public class ClientSession extends Channel<ClientSession> {

	/** The server that accepted this session. */
	public final SessionServer server;

	/** The TCP connection of this session. */
	public final TcpIo transport;

	/** Id of the peer, used as the destination of the messages sent to it. */
	public int peerId;

	/** Receives the messages of this session once a client has taken it over; may be null. */
	public volatile Receiver2 delegate;

	private final ByteArrayOutputStream received = new ByteArrayOutputStream();
	private boolean identified;

	private volatile boolean closed;

	public ClientSession(SessionServer server, Socket socket) throws IOException {
		this.server = server;
		// The reader starts inside TcpIo; what it reads waits (onDatagram) until transport is set.
		synchronized (this) {
			this.transport = new TcpIo(socket, this);
		}
	}

	/** Sends a message framed as the stream protocol writes it. */
	public final void send(Message message) {
		// Once the session is closed, messages are silently dropped.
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
	public synchronized void onDatagram(byte[] d, int packetSize, InetAddress addr, int port) {
		received.write(d, 0, packetSize);
		byte[] data = received.toByteArray();
		int at = 0;
		// A frame: start marker, the data's length in two bytes, the data, end marker.
		while (data.length - at >= 4) {
			// Bytes before a start marker are skipped one at a time until a marker is found.
			if (data[at] != Message.START) {
				at++;
				continue;
			}
			// The length is big-endian and unsigned, 0 to 65535; bytes 0x01 0x02 give 258.
			int length = ((data[at + 1] & 0xFF) << 8) | (data[at + 2] & 0xFF);
			// An incomplete frame stays in the buffer until later datagrams complete it.
			if (data.length - at < length + 4)
				break;
			// A frame whose end marker is missing is not delivered but is still stepped over by
			// its length.
			if (data[at + 3 + length] == Message.END)
				onMessage(Payload.decode(Arrays.copyOfRange(data, at + 3, at + 3 + length)));
			at += length + 4;
		}
		// Only the bytes not yet consumed are kept, so the next datagram continues the pending
		// frame.
		received.reset();
		received.write(data, at, data.length - at);
	}

	private void onMessage(Payload message) {
		// Only the first message is the identity; its entry values are taken as byte arrays and
		// read as UTF-8.
		if (!identified) {
			identified = true;
			Response response = new Response();
			for (Payload.Entry entry : message.entries)
				response.entries.add(new Payload.Entry(entry.type, new String((byte[]) entry.value, StandardCharsets.UTF_8)));
			server.onIdentified(this, response);
			return;
		}
		// The volatile field is read once, so a delegate that changes concurrently cannot vanish
		// between the check and the call. Messages that arrive while none is set are dropped.
		Receiver2 target = delegate;
		if (target != null)
			target.onPacket(message);
	}

	/** Closes the connection and tells the server, once. */
	@Override
	public void run() {
		// The flag is set under the lock, so only the first run closes the transport and tells the
		// server.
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
