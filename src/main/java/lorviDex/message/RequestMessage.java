package lorviDex.message;

import lorviDex.buffer.ArrayByteBuffer;
import lorviDex.token.ListToken;
import lorviDex.token.Token;

/**
 * Asks a Wing console for the table value under the id the frame's marker gives (the context):
 * an empty list in the list token's form (type byte, a zero count in two bytes), which the
 * console answers with the list.
 */
public final class RequestMessage extends Token {
	public RequestMessage() {
		super(ListToken.TYPE, ListToken.TYPE);
		type = ListToken.TYPE;
	}

	@Override
	public int headerSize() {
		return 3;
	}

	@Override
	public void readHeader(ArrayByteBuffer buffer) {
		// The two bytes after the type byte hold the item count, kept as the body length so the
		// items are stepped over with the value.
		bodyLength = (int) readBits(buffer, 1, 2);
	}

	@Override
	public void readBody(ArrayByteBuffer buffer) {
		// A request carries no items; any that came are skipped with the value.
	}

	@Override
	public int size() {
		// Three bytes: the type byte and the two-byte count. This must match what write puts out.
		return 3;
	}

	@Override
	public void write(ArrayByteBuffer buffer) {
		buffer.writeByte(ListToken.TYPE);
		// A zero count, so the console reads an empty list.
		writeBits(buffer, 0, 2);
	}
}
