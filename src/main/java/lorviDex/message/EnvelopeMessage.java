package lorviDex.message;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.buffer.LittleEndianBuffer;

/**
 * Message (type 5) carrying a list of {@link EnvelopePoint} values.
 *
 * <p>Wire layout:
 * <pre>
 *   2  count        number of EnvelopePoint entries
 *   2  id
 *   2  flag
 *   * EnvelopePoint[count]
 *     2  index
 *     2  channel
 *     4  value      float32
 * </pre>
 */
public final class EnvelopeMessage extends Message {

	public EnvelopeMessage(MessageHeader header) {
		super(header);
		header.type = 5;
		header.version = 1;
	}

	/** Number of {@link EnvelopePoint} entries following the header. */
	public int count;

	public int id;

	public int flag;

	/** Points carried by this message. */
	public EnvelopePoint[] points;

	@Override
	public final byte[] encode() {
		// Count is refreshed from points before encoding so bodyLength and the written count match
		// the array.
		count = points.length;
		return super.encode();
	}

	@Override
	public final void readBody(LittleEndianBuffer buffer) {
		count = ByteBuffer2.LittleEndian.readUnsignedShort(buffer);
		id = ByteBuffer2.LittleEndian.readUnsignedShort(buffer);
		flag = ByteBuffer2.LittleEndian.readUnsignedShort(buffer);

		points = new EnvelopePoint[count];
		for (int i = 0; i < count; i++) {
			int index = ByteBuffer2.LittleEndian.readUnsignedShort(buffer);
			int channel = ByteBuffer2.LittleEndian.readUnsignedShort(buffer);
			float value = Float.intBitsToFloat(ByteBuffer2.LittleEndian.readInt(buffer));

			points[i] = new EnvelopePoint(index, channel, value);
		}
	}

	@Override
	public final void writeBody(LittleEndianBuffer data) {
		data.writeShort(count);
		data.writeShort(id);
		data.writeShort(flag);

		for (int i = 0; i < points.length; i++) {
			var size = points[i];
			data.writeShort(size.index);
			data.writeShort(size.channel);
			data.writeInt(Float.floatToIntBits(size.value));
		}
	}

	@Override
	protected final int bodyLength() {
		// Each point takes 8 bytes; for example 2 points give 6 plus 16, 22 bytes.
		return 6 + (count << 3);
	}

	/** One point of an {@link EnvelopeMessage}. */
	public static final class EnvelopePoint {

		public EnvelopePoint() {
		}

		public EnvelopePoint(int index, int channel, float value) {
			this.index = index;
			this.channel = channel;
			this.value = value;
		}

		public int index;

		public int channel;

		public float value;
	}
}
