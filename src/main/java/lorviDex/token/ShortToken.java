package lorviDex.token;

import lorviDex.buffer.ArrayByteBuffer;

/**
 * A short value: type byte 0xD4, then the value in two bytes, most significant first.
 * The type bytes are this program's own plain layout, one per kind from 0xD0 to 0xDF.
 */
public final class ShortToken extends Token {
	public static final byte TYPE = (byte) 0xD4;

	public short value;

	public ShortToken() {
		super(TYPE, TYPE);
	}

	@Override
	public int headerSize() {
		return 1;
	}

	@Override
	public void readHeader(ArrayByteBuffer buffer) {
		bodyLength = 2;
	}

	@Override
	public void readBody(ArrayByteBuffer buffer) {
		value = (short) readBits(buffer, 1, 2);
	}

	@Override
	public int size() {
		return 1 + 2;
	}

	@Override
	public void write(ArrayByteBuffer buffer) {
		buffer.writeByte(TYPE);
		writeBits(buffer, value, 2);
	}
}
