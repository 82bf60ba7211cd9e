package lorviDex.values;

import lorviDex.buffer.ArrayByteBuffer;
import lorviDex.token.IntToken;
import lorviDex.token.Token;

/**
 * An int value sent to a Wing console, under the id the frame's marker gives (the context). It
 * goes out in the int token's form (type byte, four bytes most significant first), so the frame
 * reader reads it as an int token.
 */
public class IntValue extends Token {
	public int value;

	public IntValue() {
		// Takes the int token's type byte.
		this(IntToken.TYPE);
	}

	IntValue(byte type) {
		super(type, type);
		this.type = type;
	}

	@Override
	public int headerSize() {
		return 1;
	}

	@Override
	public void readHeader(ArrayByteBuffer buffer) {
		// The body is everything after the type byte: 4 bytes here, or 8 in LargeIntValue, which
		// overrides size.
		bodyLength = size() - 1;
	}

	@Override
	public void readBody(ArrayByteBuffer buffer) {
		// Starts one byte past the type byte. With the 8-byte body, the cast to int keeps only the
		// low 32 bits.
		value = (int) readBits(buffer, 1, size() - 1);
	}

	@Override
	public int size() {
		return 1 + 4;
	}

	@Override
	public void write(ArrayByteBuffer buffer) {
		buffer.writeByte(type);
		// size() - 1 is the body width, 4 bytes, or 8 in LargeIntValue.
		writeBits(buffer, value, size() - 1);
	}
}
