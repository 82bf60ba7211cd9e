package lorviDex.token;

import lorviDex.buffer.ArrayByteBuffer;

/**
 * A value that is not set: the type byte 0xDF alone. It belongs to no id, so the reader hands it
 * on without the current marker.
 * The type bytes are this program's own plain layout, one per kind from 0xD0 to 0xDF.
 */
public class NullToken extends Token {
	public static final byte TYPE = (byte) 0xDF;

	public NullToken() {
		super(TYPE, TYPE);
	}

	@Override
	public int headerSize() {
		return 1;
	}

	@Override
	public void readHeader(ArrayByteBuffer buffer) {
		bodyLength = 0;
	}

	@Override
	public void readBody(ArrayByteBuffer buffer) {
	}

	@Override
	public int size() {
		return 1;
	}

	@Override
	public void write(ArrayByteBuffer buffer) {
		buffer.writeByte(TYPE);
	}
}
