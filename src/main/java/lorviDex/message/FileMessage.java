package lorviDex.message;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.storage.Compression;

import java.nio.charset.StandardCharsets;

/**
 * File transfer message (type 3).
 *
 * <p>A file transfer is encoded as a sequence of chunks, each with its own message header:
 * <ol>
 *   <li><b>Header chunk</b> — {@code offset=0xFFFFFFFF}; body contains the filename
 *       as a UTF-8 string.</li>
 *   <li><b>Data chunks</b> — sequential slices of at most 1012 bytes of the compressed payload,
 *       each with a 4-byte offset and 2-byte length field prepended.</li>
 *   <li><b>Footer chunk</b> — {@code offset=0xFFFFFFFE}; body contains the comment string
 *       followed by 6 bytes.</li>
 * </ol>
 *
 * <p>Wire format (each chunk after its header):
 * <pre>
 *   4  file offset (or 0xFFFFFFFF for header, 0xFFFFFFFE for footer)
 *   2  length of the following bytes
 *   *  name, data or comment
 * </pre>
 */
public final class FileMessage extends Message {

	/** Length field of the last chunk read. */
	public int length;

	/** Filename. */
	public String name;

	/** Offset field of the current chunk. */
	public long offset;

	/** Comment carried in the footer chunk. */
	public String comment;

	/** Six bytes following the footer comment (emitted as zero bytes on write). */
	public byte[] digest;

	/** File content. */
	public LittleEndianBuffer payload = new LittleEndianBuffer(0);

	public FileMessage(MessageHeader header) {
		super(header);
		header.type = 3;
		header.version = 4;
	}

	/** Not used: {@link #encode} builds the chunks itself. */
	@Override
	protected final int bodyLength() {
		return 0;
	}

	/**
	 * Encodes the file as a sequence of chunk messages and returns the complete byte array.
	 *
	 * <p>The payload is first compressed via {@link Compression#deflate(byte[])}; each data chunk
	 * then carries at most 1012 bytes of the compressed payload.
	 *
	 * @return Complete byte array covering all header, data, and footer chunks.
	 */
	@Override
	public final byte[] encode() {
		// compress the raw payload before fragmenting into chunks
		byte[] data = Compression.deflate(payload.toByteArray());
		byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
		byte[] commentBytes = comment.getBytes(StandardCharsets.UTF_8);
		// Rounds up; for example 2500 compressed bytes give 3 chunks of 1012, 1012 and 476.
		int chunks = (data.length + 1011) / 1012;  // ceil(length / 1012): split compressed into 1012-byte blocks
		int pointer = 0;

		// pre-allocate the exact total size: each chunk has a 12-byte preamble
		int len = (chunks + 2) * 12 + nameBytes.length + commentBytes.length + 6 + data.length;
		LittleEndianBuffer out = new LittleEndianBuffer(len);

		// header chunk: declares the filename (offset=0xFFFFFFFF signals a filename header)
		writeChunk(0xFFFFFFFFL, nameBytes, 0, nameBytes.length, nameBytes.length, out);
		int block;
		// The loop uses the offset field as its counter, so after encode it holds the compressed
		// length.
		for (offset = 0; pointer < data.length; pointer += block, offset += block) {
			// data chunks: carry up to 1012 bytes of the compressed payload per chunk
			block = Math.min(data.length - pointer, 1012);
			// The slice starts at offset, which equals pointer here since both advance by the same
			// block.
			writeChunk(offset, data, (int) offset, block, block, out);
		}

		// footer chunk: carries the comment and 6 zero bytes (offset=0xFFFFFFFE signals footer)
		writeChunk(0xFFFFFFFEL, commentBytes, 0, commentBytes.length, commentBytes.length + 6, out);
		out.writeBytes(new byte[6]);
		return out.toByteArray();
	}

	/**
	 * Writes a single file chunk into {@code buffer}.
	 *
	 * <p>Each chunk wire format:
	 * <pre>
	 *   header (type, version, length = declaredLength + 12)
	 *   4 bytes  chunk identifier (0xFFFFFFFF = header, 0xFFFFFFFE = footer, else byte offset)
	 *   2 bytes  info length
	 *   N bytes  payload (filename, compressed file data or comment)
	 * </pre>
	 *
	 * @param id             Chunk identifier written as the first 4-byte field.
	 * @param chunk          Source byte array containing this chunk's data.
	 * @param infoOffset     Start of payload within {@code chunk}.
	 * @param infoLength     Number of payload bytes to write.
	 * @param declaredLength Length used to compute the header {@code length} field.
	 * @param buffer         Output buffer.
	 */
	private void writeChunk(long id, byte[] chunk, int infoOffset, int infoLength, int declaredLength, LittleEndianBuffer buffer) {
		header.length = 12 + declaredLength;
		header.writeHeader(buffer);

		// Sentinels like 0xFFFFFFFF keep their bit pattern when cast to int.
		buffer.writeInt((int) id);
		buffer.writeShort(infoLength);
		buffer.writeBytes(chunk, infoOffset, infoLength);
	}

	@Override
	public final void writeBody(LittleEndianBuffer buffer) {
	}

	/**
	 * Decodes one chunk of the file transfer.
	 *
	 * <p>Header chunk ({@code offset=0xFFFFFFFF}): stores the filename; {@code offset}
	 * and {@code length} are zeroed.
	 *
	 * <p>Footer chunk ({@code offset=0xFFFFFFFE}): stores the comment and the following
	 * 6 bytes.
	 *
	 * <p>Data chunk: {@link #payload} is replaced by a buffer over the chunk's bytes.
	 */
	@Override
	public final void readBody(LittleEndianBuffer buffer) {
		// Read unsigned into a long so the sentinels compare equal to the long constants below.
		offset = buffer.readUnsignedInt();
		length = ByteBuffer2.LittleEndian.readUnsignedShort(buffer);

		// dispatch by special offset sentinels — these distinguish metadata chunks from real data
		if (offset == 0xFFFFFFFFL) { // header chunk: filename only
			name = buffer.readFixedString(length, StandardCharsets.UTF_8);
			offset = 0;
			length = 0;
		}
		else if (offset == 0xFFFFFFFEL) { // footer chunk: comment + 6 bytes
			comment = buffer.readFixedString(length, StandardCharsets.UTF_8);
			digest = buffer.readBytes(6);
		}
		else { // data chunk
			// Each data chunk replaces payload, so only the last chunk's bytes remain; the chunk
			// offset is not used to place them.
			payload = new LittleEndianBuffer(buffer.readBytes(length));
		}
	}
}
