package lorviDex.packet;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.bytes.ByteReader;
import lorviDex.protocol.Packet;

import java.io.UnsupportedEncodingException;

/**
 * Builds the packet that sets one device parameter. Plainest form (nothing gives the layout): the
 * header's kind is sent as the command, and the payload holds the flags word (the code a device
 * reads first), the parameter index and then the value word, or the name's zero-terminated bytes
 * in place of the value.
 */
public final class PacketBuilder {
	public PacketHeader header;
	public int flags;
	public int index;
	public int value;
	private byte[] name;

	/** Sends the given name in place of a value. */
	public void setName(String text) throws UnsupportedEncodingException {
		name = Packet.encodeName(text);
	}

	/** The packet's framed bytes. */
	public ByteReader build() {
		Packet packet = new Packet();
		packet.header = header;
		// The header is changed in place, so it must be set before build and any other holder of
		// it sees the new command.
		header.command = header.kind;
		// Flags and index take 8 bytes, then either the name's bytes or a 4-byte value: a 5-byte
		// name gives 13 bytes, no name gives 12.
		byte[] payload = new byte[8 + (name != null ? name.length : 4)];
		// These words are big-endian, unlike the little-endian PacketBuffer.
		ByteBuffer2.BigEndian.writeInt(payload, 0, flags);
		ByteBuffer2.BigEndian.writeInt(payload, 4, index);
		if (name != null) {
			System.arraycopy(name, 0, payload, 8, name.length);
		} else {
			ByteBuffer2.BigEndian.writeInt(payload, 8, value);
		}
		packet.payload = payload;
		packet.length = payload.length;
		return packet.encode();
	}
}
