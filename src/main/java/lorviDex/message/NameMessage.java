package lorviDex.message;

import lorviDex.buffer.LittleEndianBuffer;

import java.nio.charset.StandardCharsets;

/**
 * Names an item of the console: the kind of item, its index and the name. Its type is 37, the
 * number the preset managers create it by. Plainest form (nothing gives the layout): kind in two
 * bytes, index in four, then the name's UTF-8 byte count in two bytes and the bytes,
 * little-endian like the other messages.
 */
public final class NameMessage extends Message {
	/** The type this message is created by. */
	public static final int TYPE = 37;

	/** The kind of item named (e.g. 5 for a user preset). */
	public int type;
	public String name = "";

	public NameMessage(MessageHeader header) {
		super(header);
		header.type = TYPE;
		header.version = 1;
	}

	@Override
	public final void readBody(LittleEndianBuffer buffer) {
		type = buffer.readShort() & 0xFFFF;
		index = (int) buffer.readUnsignedInt();
		int length = buffer.readShort() & 0xFFFF;
		// Reads exactly the counted bytes, so a name may hold any UTF-8 text.
		name = buffer.readFixedString(length, StandardCharsets.UTF_8);
	}

	@Override
	public final void writeBody(LittleEndianBuffer buffer) {
		byte[] text = name.getBytes(StandardCharsets.UTF_8);
		buffer.writeShort(type);
		buffer.writeInt(index);
		// The count is of UTF-8 bytes, not characters, and has to fit in two bytes.
		buffer.writeShort(text.length);
		buffer.writeBytes(text);
	}

	@Override
	protected final int bodyLength() {
		// 2 for the kind, 4 for the index and 2 for the count, then the name bytes.
		return 8 + name.getBytes(StandardCharsets.UTF_8).length;
	}
}
