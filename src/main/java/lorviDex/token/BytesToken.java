package lorviDex.token;

import lorviDex.buffer.ArrayByteBuffer;

/**
 * A run of bytes: type byte 0xDC, the count in two bytes, most significant first, then the bytes.
 * The type bytes are this program's own plain layout, one per kind from 0xD0 to 0xDF.
 */
public class BytesToken extends Token {
	public static final byte TYPE = (byte) 0xDC;

	public byte[] value = new byte[0];

	public BytesToken() {
		this(TYPE);
	}

	/** For the kinds that carry their body as a counted run of bytes under a type of their own. */
	protected BytesToken(byte type) {
		super(type, type);
	}

	@Override
	public final int headerSize() {
		return 3;
	}

	@Override
	public final void readHeader(ArrayByteBuffer buffer) {
		bodyLength = (int) readBits(buffer, 1, 2);
	}

	@Override
	public void readBody(ArrayByteBuffer buffer) {
		value = new byte[bodyLength];
		System.arraycopy(buffer.array(), buffer.getReadIndex() + 3, value, 0, bodyLength);
	}

	@Override
	public int size() {
		return 3 + value.length;
	}

	@Override
	public void write(ArrayByteBuffer buffer) {
		buffer.writeByte(minType);
		writeBits(buffer, value.length, 2);
		buffer.writeBytes(value);
	}
}
