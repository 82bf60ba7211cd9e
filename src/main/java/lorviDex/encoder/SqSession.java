package lorviDex.encoder;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.command.BufferedCommand;
import lorviDex.command.GenericCommand;
import lorviDex.message.DataMessage;
import lorviDex.message.MessageHeader;
import lorviDex.message.SignalMessage;
import lorviDex.net2.AbortException;
import lorviDex.net2.NetworkException;
import lorviDex.ping.HostTarget;
import lorviDex.processor.ProcessorState;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;

/**
 * The TCP session with an SQ console. The console's bytes are read as a stream of messages, each a
 * header of three little-endian shorts (type, version, length of header and body, as
 * {@code Message.encode} writes them) and its body; each message is made by the codec factory
 * from its type byte and handed to the client, and a message of a type it makes no command for is
 * handed to the client as a data frame. Nothing in the tree gives the console's handshake:
 * the session counts as open once the console has sent its first bytes.
 */
public final class SqSession extends ProcessorState {
	/** The console's port: the port the consoles of this family take their connection on. */
	public static final int PORT = 51321;
	private static final int HEADER = 6;

	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

	public SqSession() {
		super(PORT);
	}

	/** Connects to the console and waits until it answers. */
	public void connect(HostTarget target) throws AbortException, NetworkException {
		state.setStatus(0);
		state.setAddress(target.address);
		state.connect();
	}

	@Override
	public synchronized void onDatagram(byte[] data, int size, InetAddress address, int port) {
		if (state.status != 100) {
			state.setStatus(100);
		}
		pending.write(data, 0, size);
		byte[] bytes = pending.toByteArray();
		int offset = 0;
		while (bytes.length - offset >= HEADER) {
			int type = (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8;
			int length = (bytes[offset + 4] & 0xFF) | (bytes[offset + 5] & 0xFF) << 8;
			if (length < HEADER) {
				// not a header: drop the byte and look again from the next one
				offset++;
				continue;
			}
			if (bytes.length - offset < length) {
				break;
			}
			byte[] body = new byte[length - HEADER];
			System.arraycopy(bytes, offset + HEADER, body, 0, body.length);
			offset += length;
			deliver(type, body);
		}
		pending.reset();
		pending.write(bytes, offset, bytes.length - offset);
	}

	private void deliver(int type, byte[] body) {
		if (clientHandler == null) {
			return;
		}
		BufferedCommand message = codecs.commandFor((byte) type);
		if (message instanceof GenericCommand) {
			// A type no command class is made for is a data frame (the meter frames PaletteLoader
			// reads by type, the CQ's show): it goes whole to the console's runtime.
			MessageHeader header = new MessageHeader();
			header.type = type;
			header.length = body.length + HEADER;
			DataMessage frame = new DataMessage(header);
			frame.data = body;
			clientHandler.handleFrame(frame);
			return;
		}
		// readBody reads the header's length less the header
		message.header.length = body.length + HEADER;
		message.readBody(new LittleEndianBuffer(body));
		if (message instanceof SignalMessage) {
			clientHandler.onPacket((SignalMessage) message);
		} else {
			clientHandler.handleMessage(message);
		}
	}
}
