package lorviDex.message;

import lorviDex.buffer.LittleEndianBuffer;

/**
 * A command to a section of the console: section, command, item index and value. Plainest form
 * (nothing gives the layout): the fields in the order the callers set them, section and command in
 * two bytes each, index and value in four, little-endian like the other messages.
 */
public final class CommandMessage extends Message {

	public CommandMessage(MessageHeader header) {
		super(header);
		header.version = 1;
	}

	@Override
	public final void readBody(LittleEndianBuffer buffer) {
		// The mask reads the two bytes as unsigned, 0 to 65535.
		section = buffer.readShort() & 0xFFFF;
		command = buffer.readShort() & 0xFFFF;
		// Values above 2^31 - 1 wrap to negative ints in the cast; 0xFFFFFFFF reads as -1.
		index = (int) buffer.readUnsignedInt();
		value = (int) buffer.readUnsignedInt();
	}

	@Override
	public final void writeBody(LittleEndianBuffer buffer) {
		buffer.writeShort(section);
		buffer.writeShort(command);
		buffer.writeInt(index);
		buffer.writeInt(value);
	}

	@Override
	protected final int bodyLength() {
		// 2 + 2 + 4 + 4 bytes; keep it in step with writeBody.
		return 12;
	}
}
