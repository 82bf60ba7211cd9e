package lorviDex.token;

import lorviDex.buffer.ArrayByteBuffer;

/**
 * A float value: type byte 0xD8, then its IEEE 754 bits in four bytes, most significant first.
 * The type bytes are this program's own plain layout, one per kind from 0xD0 to 0xDF.
 */
public class FloatToken extends Token {
	public static final byte TYPE = (byte) 0xD8;

	public float value;

	public FloatToken() {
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
		value = Float.intBitsToFloat((int) readBits(buffer, 1, 4));
	}

	@Override
	public int size() {
		return 1 + 4;
	}

	@Override
	public void write(ArrayByteBuffer buffer) {
		buffer.writeByte(TYPE);
		writeBits(buffer, Float.floatToIntBits(value), 4);
	}
}
