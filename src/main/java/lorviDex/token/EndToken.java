package lorviDex.token;

import lorviDex.buffer.ArrayByteBuffer;

/**
 * The end of a run of values, e.g. the answer that completes a handshake: the type byte 0xDE
 * alone.
 * The type bytes are this program's own plain layout, one per kind from 0xD0 to 0xDF.
 */
public final class EndToken extends Token {
	public static final byte TYPE = (byte) 0xDE;

	public EndToken() {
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
