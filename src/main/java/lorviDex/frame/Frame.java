package lorviDex.frame;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.packets.Packet;
import lorviDex.packets.PacketHeader;

/**
 * A packet read off the console link by frame2.FrameReader. The {@link FrameBuilder} makes the
 * frame for the tag it read (a packets.ValuePacket for "PV", ...; this class itself for a tag no
 * kind of packet declares) and the frame then reads its content. A frame keeps the content it was
 * read with, so one whose kind writes no fields of its own is sent again as it came.
 */
public class Frame extends Packet {

	/** Bytes of content that follow the frame's header, as the builder read them. */
	public int contentLength;

	/** The content as read (or loaded). */
	protected byte[] body = new byte[0];

	public Frame(PacketHeader header) {
		super(header);
	}

	/**
	 * Reads the frame's content: {@link #contentLength} bytes at the buffer's read cursor, which
	 * moves past them.
	 */
	public final void read(ByteBuffer2 buffer) {
		// Takes exactly contentLength bytes, so the cursor reaches the next frame even if readBody
		// reads less.
		readBody(new LittleEndianBuffer(buffer.readBytes(contentLength)));
	}

	/** Takes the content of a transfer that came in parts, once all of them are in. */
	public void load(Segment whole) {
		// Set from the assembled content, as the length read with the header was that of one part.
		contentLength = whole.content.length;
		readBody(new LittleEndianBuffer(whole.content));
	}

	/**
	 * Reads the frame from a buffer over its whole content: a plain frame keeps the content;
	 * kinds with fields read them after calling this.
	 */
	protected void readBody(LittleEndianBuffer in) {
		// Kept before subclasses read their fields, so writeBody sends the content as it came.
		body = in.array();
	}

	@Override
	protected byte[] writeBody() {
		// Returns the stored array itself, without a copy.
		return body;
	}
}
