package lorviDex.token;

import lorviDex.buffer.ArrayByteBuffer;

/**
 * A long value: type byte 0xD6, then the value in eight bytes, most significant first.
 * The type bytes are this program's own plain layout, one per kind from 0xD0 to 0xDF.
 */
public final class LongToken extends Token {
	public static final byte TYPE = (byte) 0xD6;

	public long value;

	public LongToken() {
		super(TYPE, TYPE);
	}

	@Override
	public int headerSize() {
		return 1;
	}

	@Override
	public void readHeader(ArrayByteBuffer buffer) {
		bodyLength = 8;
	}

	@Override
	public void readBody(ArrayByteBuffer buffer) {
		value = readBits(buffer, 1, 8);
	}

	@Override
	public int size() {
		return 1 + 8;
	}

	@Override
	public void write(ArrayByteBuffer buffer) {
		buffer.writeByte(TYPE);
		writeBits(buffer, value, 8);
	}
}
