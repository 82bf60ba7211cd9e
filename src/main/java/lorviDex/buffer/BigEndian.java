package lorviDex.buffer;

/**
 * 16-bit values in a message, high byte first, as the console's handshake messages carry them.
 */
public final class BigEndian {

	private BigEndian() {
	}

	/** The unsigned 16-bit value at the offset. */
	public static int read(byte[] data, int offset) {
		return ByteBuffer2.BigEndian.readUnsignedShort(data, offset);
	}

	/** Writes the low 16 bits of the value at the offset. */
	public static void write(byte[] data, int offset, int value) {
		ByteBuffer2.BigEndian.writeUnsignedShort(data, offset, value);
	}
}
