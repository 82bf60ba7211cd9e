package lorviDex.token;

import lorviDex.buffer.ArrayByteBuffer;

/**
 * A char value: type byte 0xDA, then the UTF-16 unit in two bytes, most significant first.
 * The type bytes are this program's own plain layout, one per kind from 0xD0 to 0xDF.
 */
public final class CharToken extends Token {
	public static final byte TYPE = (byte) 0xDA;

	public char value;

	public CharToken() {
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
		value = (char) readBits(buffer, 1, 2);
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
