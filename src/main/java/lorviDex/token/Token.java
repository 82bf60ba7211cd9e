package lorviDex.token;

import lorviDex.buffer.ArrayByteBuffer;

/**
 * One value of a framed message as the reader meets it: the reader picks the token whose type
 * range holds the first byte, reads its header, then its body, and hands it to the listener.
 */
public abstract class Token {
	/** The range of type bytes this token reads. */
	public final byte minType;
	/**
	 * The reader picks this token when the first byte lies in minType..maxType. For most kinds
	 * both ends are the same byte.
	 */
	public final byte maxType;

	/** The type byte of the value read last. */
	public byte type;
	/** Length of the body after the header, set by {@link #readHeader}. */
	public int bodyLength;
	/** The marker value in force when the value was read. */
	public int context;

	protected Token(byte minType, byte maxType) {
		this.minType = minType;
		this.maxType = maxType;
	}

	/** Size of the header in bytes, the type byte included. */
	public abstract int headerSize();

	/** Reads the header at the start of the buffer and sets {@link #bodyLength}. */
	public abstract void readHeader(ArrayByteBuffer buffer);

	/** Reads the body, which follows the header in the buffer. */
	public abstract void readBody(ArrayByteBuffer buffer);

	/** Number of bytes {@link #write} puts out for the current value, header included. */
	public abstract int size();

	/** Writes the current value, header and body, at the buffer's position. */
	public abstract void write(ArrayByteBuffer buffer);

	/**
	 * Reads count bytes, most significant first, at offset bytes past the read cursor; the cursor
	 * stays where it is, as the reader skips a whole value at once.
	 */
	protected static long readBits(ArrayByteBuffer buffer, int offset, int count) {
		byte[] data = buffer.array();
		// The offset is counted from the read cursor, which stays on the type byte while a value
		// is read.
		int at = buffer.getReadIndex() + offset;
		long bits = 0;
		for (int i = 0; i < count; i++) {
			// Masking with 0xFF keeps a byte's sign from filling the higher bits: 0x01 0xFF gives
			// 0x01FF (511), not -1.
			bits = (bits << 8) | (data[at + i] & 0xFF);
		}
		return bits;
	}

	/** Writes the lowest count bytes of bits, most significant first, at the write cursor. */
	protected static void writeBits(ArrayByteBuffer buffer, long bits, int count) {
		for (int i = count - 1; i >= 0; i--) {
			// Writes from the high byte to the low byte: count 2 on 0x1234 writes 0x12 then 0x34.
			// Bytes above count are dropped.
			buffer.writeByte((byte) (bits >>> (8 * i)));
		}
	}
}
