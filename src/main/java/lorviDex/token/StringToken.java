package lorviDex.token;

import lorviDex.buffer.ArrayByteBuffer;

import java.nio.charset.StandardCharsets;

/**
 * A string: type byte 0xDB, the count of UTF-8 bytes in two bytes, most significant first, then
 * the bytes. The type bytes are this program's own plain layout, one per kind from 0xD0 to 0xDF.
 */
public final class StringToken extends Token {
	public static final byte TYPE = (byte) 0xDB;

	public String value = "";

	public StringToken() {
		super(TYPE, TYPE);
	}

	@Override
	public int headerSize() {
		return 3;
	}

	@Override
	public void readHeader(ArrayByteBuffer buffer) {
		bodyLength = (int) readBits(buffer, 1, 2);
	}

	@Override
	public void readBody(ArrayByteBuffer buffer) {
		value = new String(buffer.array(), buffer.getReadIndex() + 3, bodyLength, StandardCharsets.UTF_8);
	}

	@Override
	public int size() {
		return 3 + value.getBytes(StandardCharsets.UTF_8).length;
	}

	@Override
	public void write(ArrayByteBuffer buffer) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		buffer.writeByte(TYPE);
		writeBits(buffer, bytes.length, 2);
		buffer.writeBytes(bytes);
	}
}
