package lorviDex.message2;

import lorviDex.buffer.ArrayByteBuffer;
import lorviDex.event.Consumer2;

import java.nio.charset.StandardCharsets;

/**
 * Cuts the byte stream of a device connection into packets and hands them to the
 * {@link #listener}.
 *
 * <p>A packet is laid out as {@link TypedPacket#encode()} writes it: a four-character type
 * (padded with zero bytes), the payload length as a 32-bit big-endian value, then the payload,
 * which holds the properties (see {@link BasePacket#parse(ArrayByteBuffer)}).
 */
public final class RecordReader {

	/** Size of the type and length fields in bytes. */
	private static final int HEADER_LENGTH = 8;

	/** Receives the packets read; packets read while it is null are dropped. */
	public Consumer2<BasePacket> listener;

	/** Bytes received and not yet read, from read index to write index. */
	private final ArrayByteBuffer buffer = new ArrayByteBuffer(1024);

	/**
	 * Reads the type and length of the packet at the read position of the buffer, leaving the
	 * read position at the start of the payload; the caller parses the payload.
	 */
	public static BasePacket readPacket(ArrayByteBuffer in) {
		String type = in.readFixedString(4, StandardCharsets.US_ASCII);
		// Only "EEVT" and the profile type get their own classes. Every other type is read as a
		// plain TypedPacket.
		TypedPacket packet = "EEVT".equals(type) ? new EventPacket()
				: ProfileRecord.TYPE.equals(type) ? new ProfileRecord() : new TypedPacket();
		packet.type = type;
		// This reads the payload length and leaves the read index at the start of the payload.
		packet.readFrom(in);
		return packet;
	}

	/**
	 * Adds received bytes and delivers every packet that is complete; the rest of an incomplete
	 * packet is kept for the next call.
	 */
	public void feed(byte[] data, int offset, int len) {
		int free = buffer.writeRemaining();
		if (free < len) {
			buffer.grow(len - free);
		}
		buffer.writeBytes(data, offset, len);

		// All 8 header bytes must be held before readPacket reads them.
		while (buffer.size() - buffer.getReadIndex() >= HEADER_LENGTH) {
			int start = buffer.getReadIndex();
			BasePacket packet = readPacket(buffer);
			if (packet.payloadLength < 0) {
				// A length that does not fit an int cannot be framed: drop what is held.
				buffer.setReadIndex(buffer.size());
				break;
			}
			// The payload length leaves out the header, so it is compared from after the header,
			// unlike MessageReader.
			if (buffer.size() - buffer.getReadIndex() < packet.payloadLength) {
				// Wait for the rest of the packet.
				buffer.setReadIndex(start);
				break;
			}
			// The end is taken before parse, because parse moves the read index.
			int end = buffer.getReadIndex() + packet.payloadLength;
			packet.parse(buffer);
			// The length decides where the next packet starts, whatever the parse read.
			buffer.setReadIndex(end);
			if (listener != null) {
				listener.onAdded(packet);
			}
		}

		// Keep only the unread bytes at the front of the buffer.
		buffer.compact(buffer.getReadIndex());
	}
}
