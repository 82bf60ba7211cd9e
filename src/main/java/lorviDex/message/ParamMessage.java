package lorviDex.message;

import lorviDex.buffer.LittleEndianBuffer;

import java.nio.charset.StandardCharsets;

/**
 * Names a preset slot: the slot's index, whether the slot was modified, and the name. Its type is
 * 29, the number the preset bank creates it by. Plainest form (nothing gives the layout): index in
 * four bytes, the modified flag in one, then the name's UTF-8 byte count in two bytes and the
 * bytes, little-endian like the other messages.
 */
public final class ParamMessage extends Message {
	/** The type this message is created by. */
	public static final int TYPE = 29;

	public boolean modified;
	public String name = "";

	public ParamMessage(MessageHeader header) {
		super(header);
		header.type = TYPE;
		header.version = 1;
	}

	@Override
	public final void readBody(LittleEndianBuffer buffer) {
		index = (int) buffer.readUnsignedInt();
		// Any byte other than 0 reads as modified.
		modified = buffer.readByte() != 0;
		int length = buffer.readShort() & 0xFFFF;
		name = buffer.readFixedString(length, StandardCharsets.UTF_8);
	}

	@Override
	public final void writeBody(LittleEndianBuffer buffer) {
		byte[] text = name.getBytes(StandardCharsets.UTF_8);
		buffer.writeInt(index);
		buffer.writeByte((byte) (modified ? 1 : 0));
		// The count is of UTF-8 bytes, not characters: "é" takes 2.
		buffer.writeShort(text.length);
		buffer.writeBytes(text);
	}

	@Override
	protected final int bodyLength() {
		// 4 for the index, 1 for the flag and 2 for the count, then the name bytes.
		return 7 + name.getBytes(StandardCharsets.UTF_8).length;
	}
}
