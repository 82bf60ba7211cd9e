package lorviDex.token;

import lorviDex.buffer.ArrayByteBuffer;

/**
 * A byte value: type byte 0xD3, then the byte.
 * The type bytes are this program's own plain layout, one per kind from 0xD0 to 0xDF.
 */
public final class ByteToken extends Token {
	public static final byte TYPE = (byte) 0xD3;

	public byte value;

	public ByteToken() {
		super(TYPE, TYPE);
	}

	@Override
	public int headerSize() {
		return 1;
	}

	@Override
	public void readHeader(ArrayByteBuffer buffer) {
		bodyLength = 1;
	}

	@Override
	public void readBody(ArrayByteBuffer buffer) {
		value = (byte) readBits(buffer, 1, 1);
	}

	@Override
	public int size() {
		return 1 + 1;
	}

	@Override
	public void write(ArrayByteBuffer buffer) {
		buffer.writeByte(TYPE);
		writeBits(buffer, value, 1);
	}
}
