package lorviDex.message2;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.message.ChannelMapMessage;
import lorviDex.message.DataMessage;
import lorviDex.message.EnvelopeMessage;
import lorviDex.message.FileMessage;
import lorviDex.message.FloatArrayMessage;
import lorviDex.message.Message;
import lorviDex.message.MessageHeader;
import lorviDex.message.StationInfoMessage;
import lorviDex.message.StringMessage;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Cuts the byte stream of a mixer connection into {@link Message}s and hands them to the
 * {@link #listener}.
 *
 * <p>Bytes are collected until a whole message is held: the 6-byte {@link MessageHeader} (type,
 * version, length) gives the total length, the body is decoded by the message class of the type
 * (unknown types become a {@link DataMessage}). A file (type 3) comes as a name chunk, data chunks
 * and a footer chunk (see {@link FileMessage}); the reader joins the data chunks at their offsets,
 * inflates them and delivers one FileMessage with the name, comment and the file content as
 * payload once the footer is read.
 */
public final class MessageReader {

	/** Size of the message header in bytes. */
	private static final int HEADER_LENGTH = 6;

	/** Receives the decoded messages; messages read while it is null are dropped. */
	public MessageListener listener;

	/** Bytes received and not yet decoded, from read index to write index. */
	private final LittleEndianBuffer buffer;

	/** The file being received, from its name chunk up to its footer chunk; null otherwise. */
	private FileMessage file;

	/** The compressed content of {@link #file}, placed at the chunk offsets. */
	private ByteArrayOutputStream fileData;

	/**
	 * @param buffer Buffer the received bytes are collected in; it grows when a message does not
	 *               fit.
	 */
	public MessageReader(LittleEndianBuffer buffer) {
		this.buffer = buffer;
	}

	/**
	 * Adds received bytes and decodes every message that is complete; the rest of an incomplete
	 * message is kept for the next call.
	 */
	public void feed(byte[] data, int offset, int len) {
		// The buffer grows only by the shortfall, so the whole chunk fits after the bytes already
		// held.
		int free = buffer.writeRemaining();
		if (free < len) {
			buffer.grow(len - free);
		}
		buffer.writeBytes(data, offset, len);

		// At least a full header must be held before one is read.
		while (buffer.size() - buffer.getReadIndex() >= HEADER_LENGTH) {
			int start = buffer.getReadIndex();
			MessageHeader header = new MessageHeader();
			// Each field is masked to 0..65535, so the length is never negative and a message is
			// at most 65535 bytes.
			header.type = buffer.readShort() & 0xFFFF;
			header.version = buffer.readShort() & 0xFFFF;
			header.length = buffer.readShort() & 0xFFFF;

			if (header.length < HEADER_LENGTH) {
				// A length that does not even cover the header cannot be framed: drop what is held.
				buffer.setReadIndex(buffer.size());
				break;
			}
			// The header length counts the header itself, so it is compared from start and not
			// from the current read index.
			if (buffer.size() - start < header.length) {
				// Wait for the rest of the message.
				buffer.setReadIndex(start);
				break;
			}

			// An unknown type becomes a DataMessage, so create never returns null.
			Message msg = create(header);
			msg.readBody(buffer);
			// The header length decides where the next message starts, whatever the body read.
			buffer.setReadIndex(start + header.length);
			dispatch(msg);
		}

		// Keep only the undecoded bytes at the front of the buffer.
		buffer.compact(buffer.getReadIndex());
	}

	private static Message create(MessageHeader header) {
		switch (header.type) {
			case 1:
				return new StationInfoMessage(header);
			case 3:
				return new FileMessage(header);
			case 5:
				return new EnvelopeMessage(header);
			case 6:
				return new ChannelMapMessage(header);
			case 7:
				return new FloatArrayMessage(header);
			case 9:
				return new StringMessage(header);
			default:
				return new DataMessage(header);
		}
	}

	private void dispatch(Message msg) {
		if (msg instanceof FileMessage) {
			FileMessage chunk = (FileMessage) msg;
			// The kind of chunk is told by its fields, tested in this order: a name means a name
			// chunk, a comment means a footer chunk, and neither means a data chunk.
			if (chunk.name != null) {
				// Name chunk: a new file starts; an unfinished one is dropped.
				file = chunk;
				fileData = new ByteArrayOutputStream();
				return;
			}
			if (file == null) {
				// A chunk without its name chunk cannot be placed.
				return;
			}
			if (chunk.comment != null) {
				// Footer chunk: the file is complete.
				FileMessage done = file;
				// The state is cleared before inflating, so a broken file still leaves the reader
				// ready for the next name chunk.
				byte[] compressed = fileData.toByteArray();
				file = null;
				fileData = null;
				done.comment = chunk.comment;
				done.digest = chunk.digest;
				byte[] content = inflate(compressed);
				// A file whose data will not inflate is dropped and nothing is delivered.
				if (content == null) {
					return;
				}
				done.payload = new LittleEndianBuffer(content.length);
				done.payload.writeBytes(content);
				// The length becomes the inflated size and no longer comes from the header.
				done.length = content.length;
				deliver(done);
				return;
			}
			// Data chunk: its bytes belong at its offset in the compressed content.
			byte[] bytes = chunk.payload.array();
			int at = (int) chunk.offset;
			// A chunk that continues the held bytes is appended. Any other chunk is placed by
			// rebuilding: with 100 bytes held, a chunk at 80 of length 40 gives 120 bytes with
			// bytes 80..99 overwritten, and a chunk at 150 of length 10 gives 160 bytes with zeros
			// in 100..149.
			if (at == fileData.size()) {
				fileData.write(bytes, 0, chunk.length);
			} else {
				byte[] held = fileData.toByteArray();
				byte[] joined = new byte[Math.max(held.length, at + chunk.length)];
				System.arraycopy(held, 0, joined, 0, held.length);
				System.arraycopy(bytes, 0, joined, at, chunk.length);
				fileData = new ByteArrayOutputStream(joined.length);
				fileData.write(joined, 0, joined.length);
			}
			return;
		}
		// Every message that is not a file chunk goes straight to the listener.
		deliver(msg);
	}

	private void deliver(Message msg) {
		if (listener != null) {
			listener.onMessage(msg);
		}
	}

	/** Inflates zlib data as written by the sender's deflate; null when the data is broken. */
	private static byte[] inflate(byte[] compressed) {
		// With nowrap false, the data must carry the zlib header and checksum.
		Inflater inflater = new Inflater(false);
		inflater.setInput(compressed);
		// The starting size is only a guess and the stream grows past it as needed.
		ByteArrayOutputStream out = new ByteArrayOutputStream(compressed.length * 4 + 64);
		byte[] block = new byte[1024];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(block);
				// Without this check, data cut short would loop forever, since inflate keeps
				// returning 0.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					// The data ends before the stream does.
					return null;
				}
				out.write(block, 0, n);
			}
			return out.toByteArray();
		} catch (DataFormatException e) {
			return null;
		} finally {
			// The inflater's native memory is freed on every path, including errors.
			inflater.end();
		}
	}
}
