package lorviDex.dns;

import lorviDex.buffer.ByteBuffer2;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A DNS message as used by multicast DNS (RFC 1035 wire format): the flags of the header, the
 * question section and the resource records of the answer, authority and additional sections.
 * Every record added to one of the record sections is also listed in {@link #records}, in the
 * order they were read.
 */
public class DnsMessage {

	/** Record type of an IPv4 address. */
	public static final int TYPE_A = 1;
	/** Record type of a domain name pointer. */
	public static final int TYPE_PTR = 12;
	/** Record type of text strings. */
	public static final int TYPE_TXT = 16;
	/** Record type of an IPv6 address. */
	public static final int TYPE_AAAA = 28;
	/** Record type of a service location. */
	public static final int TYPE_SRV = 33;
	/** The Internet class. */
	public static final int CLASS_IN = 1;

	/** Names may point back to earlier names; deeper chains than this are taken as broken. */
	private static final int MAX_POINTER_DEPTH = 16;

	/**
	 * Raw flags word. buildFlags replaces only the QR, opcode, AA, TC and RD bits in it, so the
	 * other bits come from here.
	 */
	public int id;
	public int flags;
	public boolean response;
	public int opcode;
	public boolean authoritative;
	public boolean truncated;
	public boolean recursionDesired;
	public int questionCount;
	public int answerCount;
	public int authorityCount;
	public int additionalCount;

	/** Every resource record of the message, of all sections. */
	public final List<DnsRecord> records = new ArrayList<>();
	public final List<Question> questions = new ArrayList<>();
	public final List<Record> answers = new Section();
	public final List<Record> authorities = new Section();
	public final List<Record> additionals = new Section();

	/** A record list that also adds its records to {@link #records}. */
	private final class Section extends ArrayList<Record> {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean add(Record r) {
			// The record is added to the message-wide list first, which keeps that list in the
			// order the records were added.
			records.add(r);
			return super.add(r);
		}

		@Override
		public void clear() {
			// This removes this section's records from the message-wide list. The other sections'
			// records stay.
			records.removeAll(this);
			super.clear();
		}
	}

	/**
	 * Reads a name at the read cursor as its labels, following compression pointers. The cursor
	 * ends after the name as written at that place (after the pointer, if it ends with one).
	 *
	 * @param length the count of valid bytes in the buffer
	 * @param depth the count of pointers followed so far
	 * @throws ArrayIndexOutOfBoundsException when the name runs past length or loops
	 */
	public static List<String> readName(ByteBuffer2 bin, int length, int depth) {
		// Depth counts the pointers followed, so a loop of pointers fails here instead of
		// recursing without end.
		if (depth > MAX_POINTER_DEPTH)
			throw new ArrayIndexOutOfBoundsException("DNS name pointers loop");
		List<String> labels = new ArrayList<>();
		while (true) {
			checkRead(bin, 1, length);
			// A zero length byte is the root label and ends the name.
			int len = bin.readByte() & 0xFF;
			if (len == 0)
				return labels;
			// Top bits 11 mark a pointer. For example, bytes 0xC0 0x0C point to offset 12.
			if ((len & 0xC0) == 0xC0) {
				// A pointer: 14 bits of offset from the start of the message to the rest of the name.
				checkRead(bin, 1, length);
				int offset = ((len & 0x3F) << 8) | (bin.readByte() & 0xFF);
				// The offset must fall inside the valid bytes; offsets count from index 0 of the
				// array.
				if (offset >= length)
					throw new ArrayIndexOutOfBoundsException(offset);
				// A second buffer over the same array is used, so this cursor stays just after the
				// two pointer bytes.
				ByteBuffer2 at = new ByteBuffer2(bin.array());
				at.setReadIndex(offset);
				labels.addAll(readName(at, length, depth + 1));
				return labels;
			}
			// Top bits 01 and 10 are label kinds this reader does not handle.
			if ((len & 0xC0) != 0)
				throw new ArrayIndexOutOfBoundsException("Unknown DNS label kind " + len);
			checkRead(bin, len, length);
			labels.add(new String(bin.readBytes(len), StandardCharsets.UTF_8));
		}
	}

	private static void checkRead(ByteBuffer2 bin, int n, int length) {
		// Fails when n more bytes would pass the valid length, before anything is read.
		if (bin.getReadIndex() + n > length)
			throw new ArrayIndexOutOfBoundsException(bin.getReadIndex() + n);
	}

	/** Writes the labels as a name without compression. */
	static void writeName(ByteArrayOutputStream out, List<String> labels) {
		for (String label : labels) {
			// An empty label is skipped, because its zero length byte would end the name early.
			if (label.isEmpty())
				continue;
			byte[] b = label.getBytes(StandardCharsets.UTF_8);
			// A label holds at most 63 bytes.
			int len = Math.min(b.length, 63);
			out.write(len);
			out.write(b, 0, len);
		}
		out.write(0);
	}

	static void writeShort(ByteArrayOutputStream out, int v) {
		// Big-endian, and only the low 16 bits are written. For example, 0x1F90 gives 1F 90.
		out.write((v >> 8) & 0xFF);
		out.write(v & 0xFF);
	}

	static void writeInt(ByteArrayOutputStream out, int v) {
		// Example: 4500 (0x1194) gives 00 00 11 94.
		writeShort(out, v >>> 16);
		writeShort(out, v & 0xFFFF);
	}

	static List<String> splitName(String name) {
		List<String> labels = new ArrayList<>();
		if (name == null)
			return labels;
		// Empty labels are dropped, so "a..b." gives [a, b] and an empty name gives no labels.
		for (String label : name.split("\\."))
			if (!label.isEmpty())
				labels.add(label);
		return labels;
	}

	/** The header flags word made from the flag fields. */
	public final int buildFlags() {
		// Masks: 0x8000 is QR, 0x7800 is the 4-bit opcode, 0x400 AA, 0x200 TC and 0x100 RD. For
		// example, with flags 0, response and authoritative set, and opcode 0, the result is
		// 0x8400.
		int f = flags & ~(0x8000 | 0x7800 | 0x400 | 0x200 | 0x100);
		if (response)
			f |= 0x8000;
		f |= (opcode & 0xF) << 11;
		if (authoritative)
			f |= 0x400;
		if (truncated)
			f |= 0x200;
		if (recursionDesired)
			f |= 0x100;
		return f;
	}

	/** The message in wire format; the section counts are taken from the lists. */
	public final byte[] toBytes() {
		ByteArrayOutputStream out = new ByteArrayOutputStream(512);
		writeShort(out, id);
		writeShort(out, buildFlags());
		// The counts are taken from the list sizes, not from the count fields, so the count fields
		// have no effect here.
		writeShort(out, questions.size());
		writeShort(out, answers.size());
		writeShort(out, authorities.size());
		writeShort(out, additionals.size());
		for (Question q : questions)
			q.write(out);
		for (Record r : answers)
			r.write(out);
		for (Record r : authorities)
			r.write(out);
		for (Record r : additionals)
			r.write(out);
		return out.toByteArray();
	}

	/** An entry of the question section. */
	public static final class Question {
		public String name;
		public int type = TYPE_A;
		public int dnsClass = CLASS_IN;

		public Question() {
		}

		public Question(String name) {
			this.name = name;
		}

		final void write(ByteArrayOutputStream out) {
			writeName(out, splitName(name));
			writeShort(out, type);
			writeShort(out, dnsClass);
		}

		@Override
		public String toString() {
			return name + " type " + type;
		}
	}

	/**
	 * A resource record: its owner name (as labels), type, class, time to live and data. The data
	 * is decoded for the A, PTR, TXT and SRV types and kept raw for the others.
	 */
	public static class DnsRecord {
		/** Owner name labels. */
		public final List<String> labels = new ArrayList<>();
		public int type;
		/** Class without the mDNS cache-flush bit. */
		public int dnsClass = CLASS_IN;
		/** The mDNS cache-flush bit (top bit of the class). */
		public boolean cacheFlush;
		public long ttl;
		/** Decoded data, or null for types that are not decoded. */
		public RecordData data;
		/** The undecoded record data. */
		public byte[] raw = new byte[0];

		/**
		 * Reads the record at the read cursor and leaves the cursor after its data.
		 *
		 * @param length the count of valid bytes in the buffer
		 */
		public final void read(ByteBuffer2 bin, int length) {
			labels.clear();
			labels.addAll(readName(bin, length, 0));
			// The fixed part after the name is 10 bytes: type 2, class 2, TTL 4, data length 2.
			checkRead(bin, 10, length);
			type = ByteBuffer2.BigEndian.readUnsignedShort(bin);
			int cls = ByteBuffer2.BigEndian.readUnsignedShort(bin);
			cacheFlush = (cls & 0x8000) != 0;
			dnsClass = cls & 0x7FFF;
			// The TTL is read as unsigned 32 bits, so 0xFFFFFFFF gives 4294967295, not -1.
			ttl = ByteBuffer2.BigEndian.readInt(bin) & 0xFFFFFFFFL;
			int rdLength = ByteBuffer2.BigEndian.readUnsignedShort(bin);
			checkRead(bin, rdLength, length);
			int start = bin.getReadIndex();
			// The raw bytes are copied before decoding. The PTR and SRV decoders then read from
			// the message buffer at start.
			raw = Arrays.copyOfRange(bin.array(), start, start + rdLength);
			switch (type) {
				case TYPE_A:
				case TYPE_AAAA:
					data = new AddressData(raw);
					break;
				case TYPE_PTR:
					// The name is read from the message buffer, not from raw, so that pointers
					// into earlier parts of the message resolve.
					data = new PtrData(readName(bin, length, 0));
					break;
				case TYPE_TXT:
					data = new TextData(readStrings(raw));
					break;
				case TYPE_SRV: {
					// Priority, weight and port take 6 bytes; shorter data is left undecoded.
					if (rdLength < 6) {
						data = null;
						break;
					}
					SrvRecord srv = new SrvRecord();
					srv.priority = ByteBuffer2.BigEndian.readUnsignedShort(bin);
					srv.weight = ByteBuffer2.BigEndian.readUnsignedShort(bin);
					srv.port = ByteBuffer2.BigEndian.readUnsignedShort(bin);
					srv.target.addAll(readName(bin, length, 0));
					data = srv;
					break;
				}
				default:
					data = null;
			}
			// Names inside the data may end with a pointer, so the cursor is set from the length.
			bin.setReadIndex(start + rdLength);
		}

		final void write(ByteArrayOutputStream out) {
			writeName(out, labels);
			writeShort(out, type);
			writeShort(out, (cacheFlush ? 0x8000 : 0) | (dnsClass & 0x7FFF));
			// Only the low 32 bits of the TTL are written.
			writeInt(out, (int) ttl);
			// Decoded data wins over raw, so a change to data is what gets written.
			byte[] rd = data != null ? data.toBytes() : raw;
			writeShort(out, rd.length);
			out.write(rd, 0, rd.length);
		}

		/** The owner name with dots between the labels. */
		public final String name() {
			return String.join(".", labels);
		}

		@Override
		public String toString() {
			return name() + " type " + type + (data != null ? " " + data : "");
		}
	}

	/** A resource record of the answer, authority or additional section. */
	public static class Record extends DnsRecord {
	}

	/** The character strings of TXT data: each a length byte and that many bytes. */
	static List<String> readStrings(byte[] rd) {
		List<String> out = new ArrayList<>();
		int i = 0;
		while (i < rd.length) {
			// A zero length byte gives an empty string.
			int len = rd[i++] & 0xFF;
			// A length that runs past the data is clipped. For example, {5, 'a', 'b'} gives "ab".
			len = Math.min(len, rd.length - i);
			out.add(new String(rd, i, len, StandardCharsets.UTF_8));
			i += len;
		}
		return out;
	}

	/** Decoded data of a record. */
	public abstract static class RecordData {
		/** The data in wire format, without compression. */
		public abstract byte[] toBytes();
	}

	/** Data of an A (or AAAA) record: the address bytes. */
	public static class ARecord extends RecordData {
		public byte[] address;

		public ARecord(byte[] address) {
			this.address = address;
		}

		@Override
		public final byte[] toBytes() {
			// A null address gives empty record data.
			return address == null ? new byte[0] : address.clone();
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			if (address != null)
				for (int i = 0; i < address.length; i++) {
					if (i > 0)
						sb.append('.');
					// Every byte is shown in dotted decimal, so AAAA data shows 16 numbers.
					sb.append(address[i] & 0xFF);
				}
			return sb.toString();
		}
	}

	/** Data of an address record. */
	public static final class AddressData extends ARecord {
		public AddressData(byte[] address) {
			super(address);
		}
	}

	/** Data made of a list of strings: the character strings of a TXT record. */
	public static class TxtRecord extends RecordData {
		public final List<String> strings = new ArrayList<>();

		public TxtRecord(List<String> strings) {
			this.strings.addAll(strings);
		}

		@Override
		public byte[] toBytes() {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (String s : strings) {
				byte[] b = s.getBytes(StandardCharsets.UTF_8);
				// A string longer than 255 bytes is cut to 255.
				int len = Math.min(b.length, 255);
				out.write(len);
				out.write(b, 0, len);
			}
			return out.toByteArray();
		}

		@Override
		public String toString() {
			return strings.toString();
		}
	}

	/** Data of a TXT record: its character strings (often key=value pairs). */
	public static final class TextData extends TxtRecord {
		public TextData(List<String> entries) {
			super(entries);
		}
	}

	/**
	 * Data of a PTR record: the labels of the name it points to. The labels also read as
	 * {@link #strings}, the first one being the service instance name.
	 */
	public static final class PtrData extends TxtRecord {
		public PtrData(List<String> names) {
			super(names);
		}

		@Override
		public byte[] toBytes() {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			writeName(out, strings);
			return out.toByteArray();
		}
	}

	/** Data of a SRV record: priority, weight, port and the target host labels. */
	public static final class SrvRecord extends RecordData {
		public int priority;
		public int weight;
		public int port;
		public final List<String> target = new ArrayList<>();

		@Override
		public byte[] toBytes() {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			writeShort(out, priority);
			writeShort(out, weight);
			writeShort(out, port);
			writeName(out, target);
			return out.toByteArray();
		}

		@Override
		public String toString() {
			return String.join(".", target) + ":" + port;
		}
	}
}
