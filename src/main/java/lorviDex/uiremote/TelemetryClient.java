package lorviDex.uiremote;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.call.DatagramListener;
import lorviDex.message3.Message;
import lorviDex.net2.AbortException;
import lorviDex.net2.Channel;
import lorviDex.net2.IoChannel;
import lorviDex.net2.NetworkException;
import lorviDex.net2.TcpIo;
import lorviDex.net2.Transport;
import lorviDex.ping.HostTarget;
import lorviDex.timing2.TimedSender;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the console's text stream over a TCP channel, splits it into lines and turns each line
 * into a reused Message. connect sends an HTTP GET for /raw and lets BodySplitter drop the
 * response header; after that, bytes go straight to the line parser. model and firmware lines are
 * kept and together raise the status to 100. Other messages go to the delegate or are copied into
 * pendingMessages until a delegate is set. A keep-alive line is sent once the header has been
 * passed, and run stops both the connection state and the keep-alive.
 */
public final class TelemetryClient extends Channel<TelemetryClient> implements DatagramListener {
	/**
	 * Null until the session registers itself; until then messages are buffered.
	 */
	DatagramListener delegate;
	private final TcpIo rxBuffer = new TcpIo(80);
	InetAddress address;
	String model;
	String firmware;
	private final LineParser parser = new LineParser(this);
	/**
	 * 2000 is only the starting capacity, and the list grows past it.
	 */
	final List<Message> pendingMessages = new ArrayList<Message>(2000);

	/**
	 * Sends the ALIVE line and is started only after the HTTP header has been stripped.
	 */
	private final TimedSender keepAlive = new TimedSender(rxBuffer, this, 0, 1000) {
		@Override public final byte[] buildBuffer() {
			try {
				// US-ASCII is a standard charset on every Java platform, so the empty-array
				// fallback is not expected to run.
				return "ALIVE\n".getBytes("US-ASCII");
			} catch (UnsupportedEncodingException e) {}

			return new byte[0];
		}
	};

	public TelemetryClient() {
		state.ios = new IoChannel[] { rxBuffer };
	}

	public final void connect(final HostTarget from) throws AbortException, NetworkException {
		address = from.address;
		// BodySplitter handles only the HTTP response until the blank line after the header is
		// found.
		rxBuffer.setOwner(new BodySplitter(new ByteCallback() {
			@Override
			public final void receive(final byte[] data) {
				// Hands the channel back to this client first, so later chunks skip the splitter.
				rxBuffer.setOwner(TelemetryClient.this);
				// Null means the header ended exactly at the end of the chunk, so there are no
				// body bytes to parse yet.
				if (data != null)
					onDatagram(data, data.length, null, 0);
				keepAlive.begin();
			}
		}));
		state.setStatus(0);
		state.start(from.address);

		try {
			// The request is written only after the state has been started on the device address.
			rxBuffer.write("GET /raw HTTP1.1\r\n\r\n".getBytes("US-ASCII"));
		} catch (UnsupportedEncodingException e) {
			throw new NetworkException(e);
		}

		// connect waits here; startWhenReady sets status 100 once both model and firmware have
		// arrived.
		state.await();
	}

	@Override
	public final void run() {
		state.finish();
		keepAlive.finish();
	}

	@Override
	public final void onDatagram(final Message b, final InetAddress from, final int inPort) {
		// model and firmware are kept here and never passed on to the delegate.
		if (b.name.equals("model")) {
			model = (String)b.value;
			startWhenReady();
		} else if (b.name.equals("firmware")) {
			firmware = (String)b.value;
			startWhenReady();
		} else if (delegate == null) {
			// buffer incoming and send later
			Message copy = new Message(b.name);
			copy.value = b.value;

			// Locks on this, matching SyncTask's synchronized (client) when it replays the list.
			synchronized (this) {
				pendingMessages.add(copy);
			}
		} else
			delegate.onDatagram(b, from, inPort);
	}

	@Override
	public final void onDatagram(final byte[] rxBuffer, final int dataLength, final InetAddress senderAddress, final int senderPort) {
		final ByteBuffer2 buffer = parser.buffer;

		// Grows the buffer so the whole chunk fits. If the array is already past 5000 bytes, the
		// partial line and this whole chunk are dropped instead.
		if (dataLength > buffer.writeRemaining()) {
			// drop the pending line once the buffer got too large
			if (buffer.array().length > 5000) {
				buffer.setWriteIndex(0);
				return;
			}
			buffer.grow(dataLength - buffer.writeRemaining());
		}

		for (int i = 0; i < dataLength; i++) {
			final byte b = rxBuffer[i];
			buffer.put(b);

			// Byte 10 ends a line. The line keeps its trailing newline, is decoded as UTF-8 from
			// the buffer start, and the buffer is reset for the next line.
			if (b == 10) {
				final String line = new String(buffer.array(), 0, buffer.getWriteIndex(), StandardCharsets.UTF_8);
				buffer.setWriteIndex(0);

				// lines look like COMMAND^KEY^VALUE, COMMAND^VALUE or VALUE
				final int length = line.length();
				// The length includes the newline, so a line such as OK with its newline, 3
				// characters long, is ignored.
				if (length >= 4) {
					String command = null;
					String key = null;
					int start = 0;

					// The first caret ends the command and the second ends the key. Later carets
					// stay in the value because continue leaves start where it was: SETS^a^b^c
					// gives command SETS, key a and value b^c.
					for (int n = 0; n < length; n++) {
						final char c = line.charAt(n);

						if (c == '^') {
							if (command == null) {
								command = line.substring(start, n);
								key = null;
							} else {
								if (key != null)
									continue;
								key = line.substring(start, n);
							}
							start = n + 1;
						} else if (c == '\n') {
							final String value = line.substring(start, n);
							start = n + 1;
							final Message message = parser.message;

							// MSG lines keep MSG^key as the name, SETS keeps a string value and
							// SETD parses a float. Any other command becomes the name, with
							// key^value as the value.
							if (key != null) {
								message.name = key;

								if ("MSG".equals(command)) {
									message.name = command + "^" + key;
									message.value = value;
									command = null;
									parser.listener.onDatagram(message, null, 0);
								} else if (command.equals("SETS")) {
									message.value = value;
									command = null;
									parser.listener.onDatagram(message, null, 0);
								} else if (command.equals("SETD")) {
									try {
										message.value = Float.parseFloat(value);
									} catch (NumberFormatException e) {}
									command = null;
									parser.listener.onDatagram(message, null, 0);
								} else {
									message.name = command;
									message.value = key + "^" + value;
									command = null;
									parser.listener.onDatagram(message, null, 0);
								}
							} else if (command != null) {
								message.name = command;
								message.value = value;
								command = null;
								parser.listener.onDatagram(message, null, 0);
							} else {
								message.name = value;
								message.value = value;
								parser.listener.onDatagram(message, null, 0);
							}
						}
					}
				}
			}
		}
	}

	public final void send(final String what) {
		// Sends UTF-8 bytes as given; callers add the newline themselves.
		rxBuffer.write(what.getBytes(StandardCharsets.UTF_8));
	}

	private void startWhenReady() {
		if (model != null && firmware != null)
			state.setStatus(100);
	}

	/**
	 * Looks in one chunk for the CR LF CR LF that ends an HTTP header and passes on the bytes
	 * after it, or null if there are none. A chunk without the whole delimiter produces no
	 * callback.
	 */
	public final static class BodySplitter implements Transport {
		private final byte[] delimiter = new byte[] { (byte)13, (byte)10, (byte)13, (byte)10 };
		private final ByteCallback callback;

		public BodySplitter(final ByteCallback notifyWith) {
			callback = notifyWith;
		}

		@Override
		public final void onDatagram(byte[] rxBuffer, int dataLength, final InetAddress senderAddress, final int senderPort) {
			int foundIndex = -1;
			if (delimiter.length != 0) {
				// Stops the search early enough that i+n stays inside the data: with 10 bytes, the
				// last start is 6 and the last byte compared is 9.
				final int searchEnd = dataLength - (delimiter.length - 1);

				for (int i = 0; i < searchEnd; i++) {
					boolean match = true;

					for (int n = 0; n < delimiter.length; n++)
						if (rxBuffer[i + n] != delimiter[n]) {
							match = false;
							break;
						}

					if (match) {
						foundIndex = i;
						break;
					}
				}
			}

			if (foundIndex != -1) {
				final int bodyStartIndex = foundIndex + delimiter.length;

				// If the delimiter sits at bytes 20 to 23 of a 30-byte chunk, the 6 bytes from 24
				// onward are passed on.
				if (bodyStartIndex < dataLength) {
					byte[] result = new byte[dataLength - bodyStartIndex];
					System.arraycopy(rxBuffer, bodyStartIndex, result, 0, result.length);
					callback.receive(result);
				} else
					callback.receive(null);
			}
		}

		@Override
		public final void onClose() {
			final ByteCallback tmp = callback;
		}
	}
}
