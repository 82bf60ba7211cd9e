package lorviDex.message;

import lorviDex.buffer.LittleEndianBuffer;

/**
 * A typed binary message with a length declared in the {@link MessageHeader}.
 *
 * <p>Each message type both decodes ({@link #readBody}) and encodes ({@link #writeBody})
 * its payload, so this class is used on both the reception and transmission sides.
 *
 * <pre>
 *   ┌──── header (6 bytes) ────┐
 *   │ type  │ version │ length │  ── emitted first on write
 *   ├──────────────────────────┤
 *   │         body bytes       │  ── type-specific, emitted after header
 *   └──────────────────────────┘
 * </pre>
 */
public abstract class Message {

	/** Header of this message. */
	public final MessageHeader header;

	/** Section of the console a command addresses. */
	public int section;
	/** Command within the section. */
	public int command;
	/** Value the command carries. */
	public int value;
	/** Index of the item the command is for. */
	public int index;

	public Message(MessageHeader header) {
		this.header = header;
	}

	/** Finishes the message for sending: the header takes the length of header and body. */
	public Message build() {
		header.length = bodyLength() + 6;
		return this;
	}

	/** The bytes of the message as sent, header and body ({@link #encode()}). */
	public byte[] getData() {
		return encode();
	}

	/** The message type of the header, as the command byte. */
	public byte getType() {
		return (byte) header.type;
	}

	/**
	 * Decodes the body payload from {@code buffer}, which is positioned after the header.
	 *
	 * @param buffer Buffer containing the message body.
	 */
	public abstract void readBody(LittleEndianBuffer buffer);

	/**
	 * Serializes the message into a freshly allocated byte array.
	 *
	 * <p>The body length is computed via {@link #bodyLength()} so the buffer is
	 * allocated to the exact size needed.
	 *
	 * @return Complete byte array (header + body) ready to send.
	 */
	public byte[] encode() {
		// Compute length before writing the header — length field is part of the header.
		header.length = bodyLength() + 6;

		LittleEndianBuffer buffer = new LittleEndianBuffer(header.length);

		// emit header
		header.writeHeader(buffer);
		// emit data
		writeBody(buffer);
		// The result is only correct if bodyLength matches the bytes writeBody emits.
		return buffer.toByteArray();
	}

	/**
	 * Writes the message body into {@code buffer} at the current cursor position.
	 *
	 * @param buffer Output buffer positioned after the header.
	 */
	public abstract void writeBody(LittleEndianBuffer buffer);

	/**
	 * Returns the exact body length in bytes (excluding the 6-byte header).
	 *
	 * <p>Must be consistent with {@link #writeBody}.
	 *
	 * @return Body byte count.
	 */
	protected abstract int bodyLength();
}
