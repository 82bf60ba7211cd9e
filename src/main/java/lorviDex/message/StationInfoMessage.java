package lorviDex.message;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.buffer.LittleEndianBuffer;

import java.nio.charset.StandardCharsets;

/**
 * Station identification message (type 1).
 *
 * <p>Wire format:
 * <pre>
 *   short  mode
 *   short  slot
 *   short  channel
 *   short  nameLength     length of {@link #typeName}
 *   short  reserved
 *   short  totalLength    combined length of typeName + instanceName
 *   String typeName
 *   String instanceName
 * </pre>
 */
public final class StationInfoMessage extends Message {

	/**
	 * @param header Message header; its type and version are set to 1 and 3.
	 */
	public StationInfoMessage(MessageHeader header) {
		super(header);
		header.type = 1;
		header.version = 3;
	}

	public int mode;

	public int slot;

	public int channel;

	/** Length of {@link #typeName}. */
	public int nameLength;

	public int reserved;

	/** Combined length of {@link #typeName} + {@link #instanceName}. */
	public int totalLength;

	/** Type name of the station. */
	public String typeName;

	/** Instance name of the station. */
	public String instanceName;

	/**
	 * Parses the body into the public fields.
	 *
	 * <p>Reads the six {@code short} fields in declared order, then {@code typeName}
	 * ({@link #nameLength} bytes) and {@code instanceName} (the rest of {@link #totalLength}).
	 */
	@Override
	public final void readBody(LittleEndianBuffer buffer) {
		mode = ByteBuffer2.LittleEndian.readShort(buffer);
		slot = ByteBuffer2.LittleEndian.readShort(buffer);
		channel = ByteBuffer2.LittleEndian.readShort(buffer);
		nameLength = ByteBuffer2.LittleEndian.readUnsignedShort(buffer);
		reserved = ByteBuffer2.LittleEndian.readShort(buffer);
		totalLength = ByteBuffer2.LittleEndian.readUnsignedShort(buffer);

		// Clamping keeps the instance length non-negative when nameLength exceeds totalLength.
		int typeLength = Math.min(nameLength, totalLength);
		typeName = buffer.readFixedString(typeLength, StandardCharsets.UTF_8);
		instanceName = buffer.readFixedString(totalLength - typeLength, StandardCharsets.UTF_8);
	}

	@Override
	public final void writeBody(LittleEndianBuffer buffer) {
		// Lengths here count the UTF-8 bytes that are written for each string.
		totalLength = typeName.getBytes(StandardCharsets.UTF_8).length + instanceName.getBytes(StandardCharsets.UTF_8).length;
		nameLength = typeName.getBytes(StandardCharsets.UTF_8).length;

		buffer.writeShort(mode);
		buffer.writeShort(slot);
		buffer.writeShort(channel);
		buffer.writeShort(nameLength);
		buffer.writeShort(reserved);
		buffer.writeShort(totalLength);

		buffer.writeString(typeName, StandardCharsets.UTF_8);
		buffer.writeString(instanceName, StandardCharsets.UTF_8);
	}

	/**
	 * Total body length: 6 × 2-byte {@code short} = 12 bytes for the fixed-size fields,
	 * plus the UTF-8 byte lengths of {@code typeName} and {@code instanceName} for the strings.
	 */
	@Override
	protected final int bodyLength() {
		// Same UTF-8 byte count as writeBody, so the buffer size matches the bytes written.
		return 12 + typeName.getBytes(StandardCharsets.UTF_8).length + instanceName.getBytes(StandardCharsets.UTF_8).length;
	}
}
