package lorviDex.message;

import lorviDex.buffer.LittleEndianBuffer;

/**
 * The sidechain settings of a linked channel pair: whether the link is on, its depth and the two
 * channels of the pair. Its type is 45, the number the channel pair's updater creates it by.
 * Plainest form (nothing gives the layout): the fields in the order the caller sets them, the on
 * switch in one byte, the depth in four, each channel in one, little-endian like the other
 * messages.
 */
public final class Packet extends Message {
	/** The type this message is created by. */
	public static final int TYPE = 45;

	public boolean enabled;
	public int depth;
	/** The even channel of the pair. */
	public byte first;
	/** The other channel of the pair. */
	public byte second;

	public Packet(MessageHeader header) {
		super(header);
		header.type = TYPE;
		header.version = 1;
	}

	@Override
	public final void readBody(LittleEndianBuffer buffer) {
		// Any byte other than 0 reads as on.
		enabled = buffer.readByte() != 0;
		depth = (int) buffer.readUnsignedInt();
		// Channels travel as signed bytes, so channels above 127 read as negative.
		first = buffer.readByte();
		second = buffer.readByte();
	}

	@Override
	public final void writeBody(LittleEndianBuffer buffer) {
		buffer.writeByte((byte) (enabled ? 1 : 0));
		buffer.writeInt(depth);
		buffer.writeByte(first);
		buffer.writeByte(second);
	}

	@Override
	protected final int bodyLength() {
		// 1 + 4 + 1 + 1 bytes; keep it in step with writeBody.
		return 7;
	}
}
