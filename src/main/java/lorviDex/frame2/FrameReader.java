package lorviDex.frame2;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.frame.Assembly;
import lorviDex.frame.Frame;
import lorviDex.frame.FrameBuilder;
import lorviDex.frame.Response;
import lorviDex.frame.Segment;
import lorviDex.stream.ChunkWriter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses a byte stream into {@link Frame} objects and delivers them to a {@link FrameSink}.
 *
 * <h3>Wire format</h3>
 * <pre>
 * "UC" (2 bytes)  magic
 * 2 bytes         ignored
 * 2 bytes         length
 * "??" (2 bytes)  frame tag identifying the frame type
 * 2 bytes         source address
 * 2 bytes         destination address
 * [content]
 * </pre>
 *
 * <h3>Fragmented frames</h3>
 * {@link Response} and {@link Assembly} frames can be split across several frames. Partial
 * responses are kept in {@link #pendingFrames} and a partial assembly in {@link #pendingSegment}
 * until they are complete; only then are they delivered to the sink. Fragments of a transfer
 * whose first part was not received are ignored.
 */
public class FrameReader extends ChunkWriter<LittleEndianBuffer> {

	/** Streaming parse state: 0 = expecting magic + length, 1 = expecting header + body. */
	int state = 0;

	/** Sink that receives fully decoded frames once parsing is complete. */
	public FrameSink sink;

	/**
	 * In-progress Assembly frame being accumulated across multiple transfer frames.
	 * Non-null while an Assembly transfer is underway.
	 */
	Assembly pendingSegment;

	/**
	 * Pending Response frames, searched by {@code segment} index.
	 * An entry is removed once its transfer is complete.
	 */
	final List<Response> pendingFrames = new ArrayList<>();

	/** Reused {@link FrameBuilder} — holds mutable tag/source/destination/length between frames. */
	final FrameBuilder header;

	/**
	 * Creates a reader backed by the given buffer.
	 *
	 * @param buffer Buffer used for both streaming and synchronous decoding.
	 */
	public FrameReader(LittleEndianBuffer buffer) {
		// The streaming reader accumulates into this buffer across calls; the synchronous subclass
		// rewraps it per chunk.
		super(buffer);
		header = new FrameBuilder();
		remaining = 6; // start by waiting for the 6-byte UC + ignored + length preamble
	}

	/**
	 * Feeds raw bytes into the streaming accumulator.
	 *
	 * <p>Bytes are buffered until a complete preamble (UC magic + length) arrives, then the
	 * tag/address header and body. Once a full frame is available it is decoded and delivered
	 * to {@link #sink}, after which {@code state} resets to 0 and parsing continues with the
	 * rest of the data.
	 *
	 * @param bytes  Incoming data; may contain zero, one, or multiple complete frames.
	 * @param offset Byte offset to start reading from.
	 * @param length Length of the data.
	 */
	public void feed(byte[] bytes, int offset, int length) {
		// writeLimited copies at most remaining bytes and returns the new offset; any surplus
		// input stays in bytes for the recursive call.
		offset = writeLimited(bytes, offset, length);
		if (remaining != 0) return;

		// Each recursive call consumes the next stage from the same input, so one call can parse
		// several frames in sequence.
		if (state == 0) { // waiting for magic
			// A failed search drops the six bytes read and waits for six fresh ones rather than
			// sliding by one byte.
			if (!"UC".equals(buffer.readFixedString(2, StandardCharsets.US_ASCII))) {
				buffer.compact(6);
				remaining = 6;
				feed(bytes, offset, length);
				return;
			}

			ByteBuffer2.LittleEndian.readUnsignedShort(buffer); // skip ignored bytes at [2-3]
			int packetLength = ByteBuffer2.LittleEndian.readUnsignedShort(buffer); // length at [4-5]

			// The declared length covers the tag, the addresses and the content that follow the
			// six-byte preamble.
			header.length = packetLength;
			remaining = packetLength;
			state = 1;
			// Recursing here lets bytes already in hand complete the body without waiting for
			// another feed.
			feed(bytes, offset, length);
		}
		else if (state == 1) { //  parse tag + addresses then decode the frame.
			header.tag = buffer.readFixedString(2, StandardCharsets.US_ASCII); // read the frame tag
			header.source = ByteBuffer2.LittleEndian.readUnsignedShort(buffer);
			header.destination = ByteBuffer2.LittleEndian.readUnsignedShort(buffer);
			// After this, header.length is the content length alone; for example, a declared
			// length of 26 leaves 20 content bytes.
			header.length -= 6; // subtract the 6 bytes consumed above (2 tag + 2 source + 2 destination)

			// Decode and dispatch the frame.
			processPacket();

			// Reset for the next frame.
			state = 0;
			remaining = 6; // the next frame always starts with a 6-byte UC prefix

			// The count adds the preamble, the content and the six tag and address bytes,
			// which is the whole frame given the length recorded in header.length.
			buffer.compact(6 + header.length + 6); // discard the processed frame
			feed(bytes, offset, length);
		}
	}

	/**
	 * Decodes the current frame and dispatches it to {@link #sink}.
	 *
	 * <ul>
	 *   <li><b>{@link Response}</b>: delivered directly when complete; otherwise the first
	 *       fragment (offset 0) is stored in {@link #pendingFrames} and later fragments are
	 *       merged into it until the transfer is complete.</li>
	 *   <li><b>{@link Assembly}</b>: the first fragment (offset 0) becomes {@link #pendingSegment}
	 *       and later fragments are merged into it. When complete, a new frame is built from
	 *       the assembled data and delivered.</li>
	 *   <li><b>All other frames</b>: delivered directly to {@link #sink}.</li>
	 * </ul>
	 */
	protected final void processPacket() {
		// Every frame is read from the buffer first, even when it is later dropped as a fragment.
		Frame frame;
		(frame = header.build()).read(buffer);

		if (frame instanceof Response) {
			Response response;
			// A zero total length marks a response with nothing to reassemble, and it is dropped
			// without reaching the sink.
			if ((response = (Response) frame).totalLength == 0) return;

			if (response.isComplete()) { // complete in a single frame — no reassembly needed
				sink.deliver(frame);
				return;
			}

			Segment existing;
			if ((existing = findFrame(response.segment)) == null) {
				// First frame of this transfer — only accept from offset 0.
				if (response.offset != 0) return;
				// Offset is advanced to the end of the received data, so it holds the next
				// expected position while the response waits.
				response.offset += response.size;
				pendingFrames.add(response);
			}
			else { // subsequent frame: merge into the pending one
				// The merged result stays in the pending entry; the incoming fragment is not
				// delivered on its own.
				existing.add(response);

				if (existing.isComplete()) { // last frame — deliver the reassembled response to the sink
					// Removing before delivery means a later frame with the same segment index
					// starts a new transfer.
					pendingFrames.remove(existing);
					sink.deliver(existing);
				}
			}
		}
		else if (frame instanceof Assembly) {
			Assembly assembly = (Assembly) frame;

			// Only one assembly transfer is tracked at a time; a new first fragment while one is
			// pending is merged like any other.
			if (pendingSegment == null) {
				if (assembly.offset != 0) {
					pendingSegment = null;
					return; // the start of this transfer was missed — ignore the fragment
				}
				pendingSegment = assembly;
				pendingSegment.offset += assembly.size;
			}
			{ // a later frame is merged; every frame, the first included, checks whether the transfer is complete
				long pendingOffset = pendingSegment.offset;
				long fragmentOffset = assembly.offset;

				// The merge works on the pending object in place; the incoming fragment object is
				// discarded afterwards.
				if (pendingSegment != assembly) pendingSegment.add((Segment) assembly);
				if (pendingSegment.isComplete()) {
					// Build a new frame from the merged header so the consumer
					// receives a single frame with the full reassembled content.
					FrameBuilder header = new FrameBuilder();
					header.tag = pendingSegment.tag;
					header.source = pendingSegment.header.source;
					header.destination = pendingSegment.header.destination;
					// The rebuilt frame's length is the reassembled total, not the length of the
					// last fragment.
					header.length = (int) pendingSegment.totalLength;
					(frame = header.build()).load(pendingSegment);
					sink.deliver(frame);
					// Clearing after delivery lets the next assembly transfer start from an offset
					// 0 fragment.
					pendingSegment = null;
				}
			}
		}
		else {
			sink.deliver(frame); // generic frame — no reassembly needed
		}
	}

	/**
	 * Reads up to 6 consecutive 2-byte values from the buffer looking for the {@code "UC"} magic.
	 *
	 * @return {@code true} if the magic was found; {@code false} otherwise.
	 */
	protected final boolean checkMagic() {
		// Up to six two-byte reads are tried, so the search consumes at most 12 bytes and only
		// checks even alignments.
		for (int tries = 0; tries < 6; tries++) {
			String code = buffer.readFixedString(2, StandardCharsets.US_ASCII);
			if ("UC".equals(code)) return true;
		}
		return false;
	}

	/**
	 * Searches {@link #pendingFrames} for an in-progress transfer matching {@code segment}.
	 *
	 * @param segment Segment index from the incoming {@link Response} frame.
	 * @return The matching pending {@link Response}, or {@code null} if this is the first frame
	 * of a new transfer.
	 */
	private Response findFrame(int segment) {
		// A linear scan is used; the first match wins if duplicate segment indexes were ever
		// stored.
		for (Response frame : pendingFrames) {
			if (frame.segment == segment) return frame;
		}
		return null;
	}

	// -------------------------------------------------------------------------
	// SyncFrameReader inner class
	// -------------------------------------------------------------------------

	/**
	 * Variant that parses a chunk in one pass.
	 *
	 * <p>Unlike the streaming {@link FrameReader}, the buffer wraps {@code bytes} directly
	 * instead of accumulating data across calls, and the frame length is taken from the
	 * chunk length rather than from the preamble.
	 */
	public static final class SyncFrameReader extends FrameReader {
		public SyncFrameReader() {
			super(new LittleEndianBuffer(0));
		}

		/**
		 * Processes an in-memory chunk of frame data.
		 *
		 * <p>Loops until {@code position()} reaches {@code length}.
		 *
		 * @param bytes  Buffer containing frame data.
		 * @param offset Byte offset into {@code bytes} of the first frame.
		 * @param length Position in {@code bytes} at which parsing stops.
		 */
		@Override
		public final void feed(byte[] bytes, int offset, int length) {
			// A chunk shorter than the preamble is ignored whole, and no state changes.
			if (length < 6) return; // too short to contain even the preamble

			buffer.setBuffer(bytes);
			buffer.seek(offset);

			// Parsing stops at position length, so length acts as an end position in bytes, not a
			// count from offset.
			while (buffer.position() < length) {
				if (state == 0) { // parse preamble
					if (!checkMagic()) {
						// No magic found — give up on this chunk.
						remaining = 6;
						return;
					}

					ByteBuffer2.LittleEndian.readUnsignedShort(buffer); // skip ignored bytes at [2-3]
					ByteBuffer2.LittleEndian.readUnsignedShort(buffer); // skip packet length at [4-5]

					// The whole chunk is treated as one frame, so the declared length on the wire
					// is not used.
					remaining = length - buffer.position(); // the frame length is taken from the chunk length
					header.length = remaining;
					state = 1;
				}
				else if (state == 1) { // parse tag + addresses, then decode
					header.tag = buffer.readFixedString(2, StandardCharsets.US_ASCII);
					header.source = ByteBuffer2.LittleEndian.readUnsignedShort(buffer);
					header.destination = ByteBuffer2.LittleEndian.readUnsignedShort(buffer);
					header.length -= 6; // subtract the 6 bytes consumed above (2 tag + 2 source + 2 destination)

					processPacket();

					state = 0;
					remaining = 6;
				}
			}
		}
	}
}
