package lorviDex.token;

import lorviDex.buffer.ArrayByteBuffer;

/**
 * The id the values after it belong to: type byte 0xD7, then the id in four bytes, most
 * significant first. The reader keeps it as the context of the following values.
 * The type bytes are this program's own plain layout, one per kind from 0xD0 to 0xDF.
 */
public final class MarkerToken extends Token {
	public static final byte TYPE = (byte) 0xD7;

	public int value;

	public MarkerToken() {
		super(TYPE, TYPE);
	}

	@Override
	public int headerSize() {
		return 1;
	}

	@Override
	public void readHeader(ArrayByteBuffer buffer) {
		bodyLength = 4;
	}

	@Override
	public void readBody(ArrayByteBuffer buffer) {
		value = (int) readBits(buffer, 1, 4);
	}

	@Override
	public int size() {
		return 1 + 4;
	}

	@Override
	public void write(ArrayByteBuffer buffer) {
		buffer.writeByte(TYPE);
		writeBits(buffer, value, 4);
	}
}
