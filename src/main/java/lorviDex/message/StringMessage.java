package lorviDex.message;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.buffer.LittleEndianBuffer;

import java.nio.charset.StandardCharsets;

/**
 * String message (type 9) — a text payload along with two short fields.
 *
 * <p>Wire format:
 * <pre>
 *   short  type
 *   short  flags
 *   short  stringLength   length of {@link #text}
 *   String text           UTF-8
 * </pre>
 */
public final class StringMessage extends Message {

	public StringMessage(MessageHeader header) {
		super(header);
		header.type = 9;
		header.version = 1;
	}

	public int type;

	public int flags;

	/** The string value itself. */
	public String text;

	@Override
	public final void readBody(LittleEndianBuffer buffer) {
		type = ByteBuffer2.LittleEndian.readUnsignedShort(buffer);
		flags = ByteBuffer2.LittleEndian.readUnsignedShort(buffer);
		int strLen = ByteBuffer2.LittleEndian.readUnsignedShort(buffer);
		text = buffer.readFixedString(strLen, StandardCharsets.UTF_8);
	}

	@Override
	public final void writeBody(LittleEndianBuffer buffer) {
		buffer.writeShort(type);
		buffer.writeShort(flags);
		// The written length and bodyLength count the UTF-8 bytes of the text.
		buffer.writeShort(text.getBytes(StandardCharsets.UTF_8).length);
		buffer.writeString(text, StandardCharsets.UTF_8);
	}

	/**
	 * Total body length: 3 × 2-byte {@code short} = 6 bytes for the fixed fields,
	 * plus the UTF-8 byte length of the variable-length text.
	 */
	@Override
	protected final int bodyLength() {
		return 6 + text.getBytes(StandardCharsets.UTF_8).length;
	}
}
