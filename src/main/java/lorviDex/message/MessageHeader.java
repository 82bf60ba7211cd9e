package lorviDex.message;

import lorviDex.buffer.LittleEndianBuffer;

/**
 * Fixed 6-byte header prepended to every message.
 *
 * <p>Wire layout:
 * <pre>
 *   short  type      identifies the message kind
 *   short  version   version number
 *   short  length    total message length including this header
 * </pre>
 */
public final class MessageHeader {

	public int type;
	public int version;
	public int length;

	/**
	 * Serializes the header fields in fixed order: type, version, length.
	 *
	 * @param buffer Destination buffer positioned at the start of the header.
	 */
	public void writeHeader(LittleEndianBuffer buffer) {
		// Each field is written as two bytes, so values above 65535 do not fit.
		buffer.writeShort(type);
		buffer.writeShort(version);
		buffer.writeShort(length);
	}
}
