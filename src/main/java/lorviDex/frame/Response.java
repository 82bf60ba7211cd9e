package lorviDex.frame;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.packets.PacketHeader;

/**
 * A reply that may come in parts: the parts of one reply carry the same segment index, which
 * frame2.FrameReader matches them by. Content (plainest form): the segment index (32 bits,
 * little-endian) before the part's fields.
 */
public abstract class Response extends Segment {

	/** Index of the transfer this part belongs to. */
	public int segment;

	protected Response(PacketHeader header) {
		super(header);
	}

	@Override
	protected void readBody(LittleEndianBuffer in) {
		// Read before Segment's fields, so the content order is index, offset, length, data;
		// values above 2^31-1 turn negative in the cast.
		segment = (int) in.readUnsignedInt();
		super.readBody(in);
	}
}
