package lorviDex.protocol;

import lorviDex.bytes.ByteReader;
import lorviDex.codec.ValueCodec;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A message of a remote session that carries a list of typed entries, each an entry type (for
 * parameter messages the parameter's address) with its value; {@link Response} holds the same
 * kind of entries for a session's identity (type 0 the model, type 4 the version).
 */
public class Payload extends Message {

	/** The entries of the message, in the order they were added or received. */
	public final List<Entry> entries = new ArrayList<>();

	/** Removes every entry, so the message can be filled again. */
	public final void clear() {
		// This empties the list in place; the header keeps its fields.
		entries.clear();
	}

	/**
	 * The message with its header and entries as its data. Plainest form (nothing gives the
	 * layout): type and channel in two bytes each, index and sequence in four, the count of
	 * entries in two, then each entry's type in four bytes and its value's bytes after their count
	 * in two (a byte array as it is, any other value as the UTF-8 bytes of its text).
	 */
	@Override
	public ByteReader encode() {
		List<byte[]> values = new ArrayList<>(entries.size());
		// The 14 fixed bytes are type 2 + channel 2 + index 4 + sequence 4 + entry count 2.
		int size = 14;
		for (Entry entry : entries) {
			// Values become bytes first, so the buffer size is known before writing. A null value
			// becomes the text "null".
			byte[] bytes = entry.value instanceof byte[] ? (byte[]) entry.value
					: String.valueOf(entry.value).getBytes(StandardCharsets.UTF_8);
			values.add(bytes);
			// Each entry adds 4 type bytes and 2 length bytes, so a 3-byte value costs 9.
			size += 6 + bytes.length;
		}
		ByteReader body = new ByteReader(size);
		body.writeShort(header.type);
		body.writeShort(header.channel);
		body.writeInt(header.index);
		// Only the low 32 bits of the sequence are written.
		body.writeInt((int) header.sequence);
		body.writeShort(entries.size());
		for (int i = 0; i < entries.size(); i++) {
			body.writeInt(entries.get(i).type);
			body.writeShort(values.get(i).length);
			body.writeBytes(values.get(i));
		}
		// The built body replaces data before the superclass encodes the message.
		data = body.toBytes();
		return super.encode();
	}

	/**
	 * A message read from its data, laid out as {@link #encode()} writes it; each entry's value
	 * stays the bytes it was sent as. Data that ends before its entries do gives the entries read.
	 */
	public static Payload decode(byte[] data) {
		Payload message = new Payload();
		// The raw data is kept even when it is too short to parse.
		message.data = data;
		ByteReader in = new ByteReader(data);
		// Data shorter than the fixed header comes back with no entries and a default header.
		if (data.length < 14)
			return message;
		// The mask reads 16-bit fields as unsigned, so 0xFFFF gives 65535, not -1.
		message.header.type = in.readShort() & 0xFFFF;
		message.header.channel = in.readShort() & 0xFFFF;
		message.header.index = in.readInt();
		message.header.sequence = in.readInt();
		int count = in.readShort() & 0xFFFF;
		// The loop stops when fewer than 6 bytes remain for an entry's type and length, whatever
		// the count says.
		for (int i = 0; i < count && in.position() + 6 <= data.length; i++) {
			int type = in.readInt();
			int length = in.readShort() & 0xFFFF;
			// A value cut short by the end of the data ends the list; the entries before it are
			// kept.
			if (in.position() + length > data.length)
				break;
			message.entries.add(new Entry(type, in.readBytes(length)));
		}
		return message;
	}

	/**
	 * One entry of a payload: its type (or the address of the parameter it carries) and its value.
	 */
	public static class Entry {
		/** Entry type; for a parameter entry the parameter's address. */
		public final int type;
		/** The value, e.g. a String for the model and version entries, a number for parameters. */
		public final Object value;

		/** How a parameter entry's value was written, or null for an entry read from a message. */
		public final ValueCodec codec;

		public Entry(int type, Object value) {
			this(type, value, null);
		}

		public Entry(int type, Object value, ValueCodec codec) {
			this.type = type;
			this.value = value;
			this.codec = codec;
		}

		/** A parameter entry: the parameter's address and its value's bytes, written with the codec. */
		public static Entry create(int address, byte[] data, ValueCodec codec) {
			return new Entry(address, data, codec);
		}

		@Override
		public String toString() {
			return type + "=" + value;
		}
	}
}
