package lorviDex.message;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.buffer.LittleEndianBuffer;

/**
 * Float array message (type 7): a block of 32-bit float values starting at {@link #id}.
 *
 * <pre>
 *   ┌───────────────────────────────────┐
 *   │  id (int32)                       │  4 bytes
 *   ├───────────────────────────────────┤
 *   │  dataLength   bytes of values     │  2 bytes
 *   ├───────────────────────────────────┤
 *   │  values[]     IEEE 754 floats     │  dataLength bytes
 *   └───────────────────────────────────┘
 * </pre>
 */
public final class FloatArrayMessage extends Message {

	public int id;

	/** Total byte count of all float values (= 4 × value count). */
	public int dataLength;

	/** Float values of this message. */
	public float[] values = new float[0];

	public FloatArrayMessage(MessageHeader header) {
		super(header);
		header.type = 7;
		header.version = 1;
	}

	/**
	 * Deserializes the body: id, byte count, then the float data itself.
	 *
	 * @param buffer Buffer for streaming reception.
	 */
	@Override
	public final void readBody(LittleEndianBuffer buffer) {
		id = ByteBuffer2.LittleEndian.readInt(buffer);
		dataLength = ByteBuffer2.LittleEndian.readUnsignedShort(buffer);
		// Leftover bytes from a count that is not a multiple of 4 are not read.
		int count = dataLength / 4; // each float is 4 bytes
		values = new float[count];

		for (int i = 0; i < count; i++) {
			values[i] = Float.intBitsToFloat(ByteBuffer2.LittleEndian.readInt(buffer));
		}
	}

	/**
	 * Serializes the body: id, byte count, then all float data in order.
	 *
	 * @param buffer Transmit buffer.
	 */
	@Override
	public final void writeBody(LittleEndianBuffer buffer) {
		// For example 3 values give a dataLength of 12 and a body of 18 bytes.
		dataLength = values.length << 2; // each float occupies 4 bytes
		buffer.writeInt(id);
		buffer.writeShort(dataLength);

		for (float value : values) {
			buffer.writeInt(Float.floatToIntBits(value));
		}
	}

	/**
	 * Returns the exact body length in bytes.
	 *
	 * <p>The fixed fields (id + dataLength) take 6 bytes, followed by the variable-length
	 * float payload at 4 bytes per value.
	 */
	@Override
	protected final int bodyLength() {
		return 6 + (values.length << 2);
	}
}
