package lorviDex.wingchannel;

import lorviDex.frame.FrameSender;
import lorviDex.frame.MessageHandler;
import lorviDex.frame.MessageReader;
import lorviDex.net2.Channel;
import lorviDex.net2.TcpIo;
import lorviDex.sendqueue.SendQueue;

import java.net.InetAddress;
import java.util.Arrays;

/**
 * The link to one Wing console: the TCP connection the frames go over, the queue that repeats the
 * meter requests over it, and the handler the received bytes are handed to.
 */
public class WingChannel extends Channel<WingChannel> {
	/** The TCP connection to the console. */
	public final TcpIo io;
	/** Repeats the meter requests while the connection is up. */
	public final SendQueue sendQueue;
	/** Decodes the received bytes; set by the connection that uses this link. */
	public MessageHandler messageHandler;

	public WingChannel(TcpIo io) {
		this.io = io;
		// The meter requests go out over the same TCP connection as every other frame.
		this.sendQueue = new SendQueue(io, 3000);
		io.setOwner(this);
		state.ios = new lorviDex.net2.IoChannel[] {io};
	}

	/** Sends the bytes to the console. */
	public void send(byte[] data) {
		io.send(data);
	}

	/** Reads the values on the stream's message channel for the handler; made for the handler set. */
	private MessageReader reader;
	private MessageHandler readerHandler;

	/**
	 * Datagrams (meter data) go to the handler as they are. The stream (the TCP connection, which
	 * gives no address) is split into its channels, the inverse of FrameCodec: 0xDF then 0xD0|n
	 * selects channel n, 0xDF then the byte the sender put in (0) is a plain 0xDF; the bytes of each
	 * channel go to the reader, which hands the values of the message channel to the handler.
	 */
	@Override
	public void onDatagram(byte[] d, int packetSize, InetAddress addr, int port) {
		MessageHandler handler = messageHandler;
		if (handler == null) {
			return;
		}
		if (addr != null) {
			// The handler gets a copy trimmed to packetSize, not the whole receive buffer.
			handler.handleBytes(Arrays.copyOf(d, packetSize));
			return;
		}
		// A new handler gets a new reader, so no bytes reach the old handler. The escape state in
		// the reader's sender also starts over.
		if (reader == null || readerHandler != handler) {
			reader = new MessageReader(handler);
			readerHandler = handler;
		}
		FrameSender sender = reader.sender;
		for (int i = 0; i < packetSize; i++) {
			byte b = d[i];
			// The escape flag lives in the sender, so a 0xDF that ends one packet pairs with the
			// first byte of the next.
			if (sender.active) {
				sender.active = false;
				// Bytes are signed, but 0xD0 to 0xDE are all negative, so the range check holds.
				// For example, 0xDF 0xD3 selects channel 3.
				if (b >= (byte) 0xD0 && b <= (byte) 0xDE) {
					sender.type = (byte) (b & 0x0F);
					continue;
				}
				// Any byte after an escape that does not select a channel yields a literal 0xDF.
				// Only a 0 is dropped; any other byte is then handled as usual. So 0xDF 0x41 gives
				// 0xDF 0x41.
				sender.writeByte(sender.type, (byte) 0xDF);
				if (b == 0) {
					continue;
				}
			}
			if (b == (byte) 0xDF) {
				sender.active = true;
			} else {
				sender.writeByte(sender.type, b);
			}
		}
	}

	/** Closes the link: the queue stops and the connection closes. */
	@Override
	public void run() {
		// The queue stops before the connection closes, so no repeat is sent on a closed
		// connection.
		sendQueue.stop();
		io.close();
	}
}
