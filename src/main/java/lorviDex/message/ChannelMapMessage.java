package lorviDex.message;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.buffer.LittleEndianBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel map message (type 6): a list of {@link ChannelEntry} values of three bytes each.
 *
 * <pre>
 *   ┌─────────────────────────────────────────────┐
 *   │  mapId (int32)                              │  4 bytes
 *   ├─────────────────────────────────────────────┤
 *   │  dataLength      bytes of entries           │  2 bytes
 *   ├─────────────────────────────────────────────┤
 *   │  entries[]                                  │  N × 4 bytes
 *   │    src     (1)                              │
 *   │    dst     (1)                              │
 *   │    weight  (1)                              │
 *   │    pad     (1)  always zero                 │
 *   └─────────────────────────────────────────────┘
 * </pre>
 */
public final class ChannelMapMessage extends Message {

	/** Creates an empty map message. */
	public ChannelMapMessage(MessageHeader header) {
		super(header);
		header.type = 6;
		header.version = 1;
		dataLength = 0;
	}

	public int mapId;

	/** Byte count of all entries. */
	public int dataLength;

	/** Entries of the map; all fields are unsigned byte values (0–255). */
	public List<ChannelEntry> entries = new ArrayList<>();

	/**
	 * Deserializes the body: one {@link ChannelEntry} per 4-byte group.
	 *
	 * @param buffer Buffer for streaming reception.
	 */
	@Override
	public final void readBody(LittleEndianBuffer buffer) {
		entries.clear();
		mapId = ByteBuffer2.LittleEndian.readInt(buffer);
		dataLength = ByteBuffer2.LittleEndian.readUnsignedShort(buffer);
		// A byte count that is not a multiple of 4 leaves trailing bytes unread.
		int channels = dataLength / 4;

		for (int i = 0; i < channels; i++) {
			var entry = new ChannelEntry();
			entry.source = buffer.readByte() & 0xff;
			entry.destination = buffer.readByte() & 0xff;
			entry.weight = buffer.readByte() & 0xff;

			// Skip the pad byte.
			buffer.readByte();
			entries.add(entry);
		}
	}

	/**
	 * Serializes the body: {@code mapId} + {@code dataLength} prefix, then one 4-byte
	 * group per {@link ChannelEntry} in insertion order.
	 *
	 * @param buffer Transmit buffer.
	 */
	@Override
	public final void writeBody(LittleEndianBuffer buffer) {
		// dataLength is recomputed on write, so any value set by hand is replaced.
		dataLength = entries.size() << 2; // each entry is 4 bytes wide
		buffer.writeInt(mapId);
		buffer.writeShort(dataLength);

		for (var entry : entries) {
			// Values above 255 keep only the low eight bits.
			buffer.writeByte((byte) entry.source);
			buffer.writeByte((byte) entry.destination);
			buffer.writeByte((byte) entry.weight);

			// Write an empty pad byte.
			buffer.writeByte((byte) 0);
		}
	}

	/**
	 * Returns the exact body length in bytes.
	 *
	 * <p>The mapId (4 bytes) and dataLength field (2 bytes) account for the prefix.
	 * Each channel entry contributes 4 bytes.
	 */
	@Override
	protected final int bodyLength() {
		return 6 + (entries.size() << 2);
	}

	/** Single entry within a {@link ChannelMapMessage}. */
	public static final class ChannelEntry {

		public ChannelEntry() {
		}

		public ChannelEntry(int source, int destination, int weight) {
			this.source = source;
			this.destination = destination;
			this.weight = weight;
		}

		public int source;

		public int destination;

		public int weight;
	}
}
