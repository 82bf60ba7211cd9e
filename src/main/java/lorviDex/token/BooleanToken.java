package lorviDex.token;

import lorviDex.buffer.ArrayByteBuffer;

/**
 * A boolean value, held in the type byte itself: 0xD1 for false, 0xD2 for true.
 * The type bytes are this program's own plain layout, one per kind from 0xD0 to 0xDF.
 */
public final class BooleanToken extends Token {
	public static final byte FALSE = (byte) 0xD1;
	public static final byte TRUE = (byte) 0xD2;

	public boolean value;

	public BooleanToken() {
		super(FALSE, TRUE);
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
		value = type == TRUE;
	}

	@Override
	public int size() {
		return 1;
	}

	@Override
	public void write(ArrayByteBuffer buffer) {
		buffer.writeByte(value ? TRUE : FALSE);
	}
}
