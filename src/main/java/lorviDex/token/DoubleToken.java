package lorviDex.token;

import lorviDex.buffer.ArrayByteBuffer;

/**
 * A double value: type byte 0xD9, then its IEEE 754 bits in eight bytes, most significant
 * first.
 * The type bytes are this program's own plain layout, one per kind from 0xD0 to 0xDF.
 */
public final class DoubleToken extends Token {
	public static final byte TYPE = (byte) 0xD9;

	public double value;

	public DoubleToken() {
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
		value = Double.longBitsToDouble(readBits(buffer, 1, 8));
	}

	@Override
	public int size() {
		return 1 + 8;
	}

	@Override
	public void write(ArrayByteBuffer buffer) {
		buffer.writeByte(TYPE);
		writeBits(buffer, Double.doubleToLongBits(value), 8);
	}
}
