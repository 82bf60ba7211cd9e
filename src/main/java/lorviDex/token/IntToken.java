package lorviDex.token;

import lorviDex.buffer.ArrayByteBuffer;

/**
 * An int value: type byte 0xD5, then the value in four bytes, most significant first.
 * The type bytes are this program's own plain layout, one per kind from 0xD0 to 0xDF.
 */
public final class IntToken extends Token {
	public static final byte TYPE = (byte) 0xD5;

	public int value;

	public IntToken() {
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
