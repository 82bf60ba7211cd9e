package lorviDex.values;

import lorviDex.buffer.ArrayByteBuffer;
import lorviDex.token.StringToken;
import lorviDex.token.Token;

import java.nio.charset.StandardCharsets;

/**
 * A text sent to a Wing console, under the id the frame's marker gives (the context), in the
 * string token's form (type byte, the UTF-8 byte count in two bytes, then the bytes).
 */
public class StringValue extends Token {
	public String text = "";

	public StringValue() {
		super(StringToken.TYPE, StringToken.TYPE);
		type = StringToken.TYPE;
	}

	@Override
	public int headerSize() {
		// The type byte plus the two count bytes.
		return 3;
	}

	@Override
	public void readHeader(ArrayByteBuffer buffer) {
		// The count sits in the two bytes after the type byte.
		bodyLength = (int) readBits(buffer, 1, 2);
	}

	@Override
	public void readBody(ArrayByteBuffer buffer) {
		// The read index must still point at the type byte; the text starts 3 bytes further on.
		text = new String(buffer.array(), buffer.getReadIndex() + 3, bodyLength, StandardCharsets.UTF_8);
	}

	@Override
	public int size() {
		// Counts UTF-8 bytes, not chars, so "é" takes 2 and the size is 5.
		return 3 + text.getBytes(StandardCharsets.UTF_8).length;
	}

	@Override
	public void write(ArrayByteBuffer buffer) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		buffer.writeByte(StringToken.TYPE);
		// The count must fit in two bytes, so the text can be at most 65535 UTF-8 bytes.
		writeBits(buffer, bytes.length, 2);
		buffer.writeBytes(bytes);
	}
}
