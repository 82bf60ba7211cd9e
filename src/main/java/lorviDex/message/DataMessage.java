package lorviDex.message;

import lorviDex.buffer.LittleEndianBuffer;

/**
 * Opaque data message — the body is handled as an uninterpreted byte array.
 *
 * <p>{@link #readBody} slices {@code data} out of the buffer, and {@link #writeBody} emits it.
 */
public final class DataMessage extends Message {

	/** Raw body bytes, passed through without interpretation. */
	public byte[] data = new byte[0];

	public DataMessage(MessageHeader header) {
		super(header);
	}

	/**
	 * Reads {@code length - 6} bytes (the message length minus the 6-byte header)
	 * into a fresh array.
	 */
	@Override
	public final void readBody(LittleEndianBuffer buffer) {
		// A header length under 6 reads an empty body instead of a negative count.
		data = buffer.readBytes(Math.max(0, header.length - 6));
	}

	/** Emits {@link #data} verbatim. */
	@Override
	public final void writeBody(LittleEndianBuffer buffer) {
		buffer.writeBytes(data);
	}

	/** Body length equals the length of {@link #data}. */
	@Override
	protected final int bodyLength() {
		return data.length;
	}
}
