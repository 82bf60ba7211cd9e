package lorviDex.frame;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.packets.PacketHeader;

/**
 * A frame that carries one part of a longer transfer. Its content (plainest form: nothing in the
 * tree gives it) is the part's offset in the transfer and the transfer's whole length (32 bits
 * each, little-endian), then the part's data.
 *
 * <p>frame2.FrameReader keeps the first part (offset 0) of a transfer, moves its offset on to the
 * end of the data it holds, and adds every later part to it until the transfer is complete.
 */
public abstract class Segment extends Frame {

	/** Where this part's data starts in the transfer; for the part kept, where the next one starts. */
	public long offset;
	/** Bytes of data this part carries. */
	public int size;
	/** Bytes of the whole transfer. */
	public long totalLength;
	/** The transfer's data: totalLength bytes, each part held copied in at its offset. */
	public byte[] content = new byte[0];

	/** Bytes of the transfer held so far. */
	private long received;

	protected Segment(PacketHeader header) {
		super(header);
	}

	@Override
	protected void readBody(LittleEndianBuffer in) {
		// Frame keeps the raw content first; the part fields are then read from the same buffer.
		super.readBody(in);
		offset = in.readUnsignedInt();
		totalLength = in.readUnsignedInt();
		size = in.remaining();
		// Every part holds an array of the whole transfer with its data at its own offset, which
		// add copies from.
		content = new byte[(int) totalLength];
		// Clipped to the transfer: offset 90, size 20 and total 100 copy 10 bytes.
		int count = fit(offset, size);
		System.arraycopy(in.array(), in.position(), content, (int) offset, count);
		// Moves past all of the part's data, including bytes clipped off.
		in.skip(size);
		// Only a first part starts a transfer; a later one is held until it is added to that.
		received = offset == 0 ? count : 0;
	}

	/** Adds a later part of the same transfer: its data goes in at its offset. */
	public void add(Segment part) {
		int count = fit(part.offset, part.size);
		// Copies from the part's own offset, where its readBody put its data.
		System.arraycopy(part.content, (int) part.offset, content, (int) part.offset, count);
		received += count;
		// Tracks the end of the furthest data held, which is where the next part starts.
		offset = Math.max(offset, part.offset + count);
	}

	/** Whether every byte of the transfer is held. */
	public boolean isComplete() {
		return received >= totalLength;
	}

	/** Takes the whole data of a complete transfer. */
	@Override
	public void load(Segment whole) {
		// The held transfer's state replaces this part's, so the part reads as complete.
		offset = whole.totalLength;
		size = whole.content.length;
		totalLength = whole.totalLength;
		content = whole.content;
		received = totalLength;
		contentLength = whole.contentLength;
		body = whole.body;
	}

	/** The bytes of a part at the given offset that lie inside the transfer. */
	private int fit(long at, int count) {
		// Never negative: a part starting at or past the end gives 0.
		return (int) Math.max(0, Math.min(count, totalLength - at));
	}
}
