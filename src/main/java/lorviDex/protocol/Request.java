package lorviDex.protocol;

import lorviDex.bytes.ByteReader;

import java.nio.charset.StandardCharsets;

/**
 * A request: the id of what is asked for and its path. Its header carries the sequence number a
 * reply is matched against. Plainest form (nothing gives the layout): the header's type, channel,
 * index and sequence as a payload writes them, then the id in four bytes and the path's UTF-8
 * bytes after their count in two.
 */
public class Request extends Message {
	/** The id of what is asked for; a reply carries it back. */
	public int id;
	/** The path of what is asked for. */
	public String path = "";

	/** What the request asks for, as the one who matches the reply reads it. */
	public final Body payload() {
		// This gives a new view on each call; it reads the current id and path, not copies of
		// them.
		return new Body();
	}

	/** The id and path of a request. */
	public final class Body {
		public int id() {
			return id;
		}

		public String path() {
			return path;
		}
	}

	@Override
	public ByteReader encode() {
		byte[] text = path.getBytes(StandardCharsets.UTF_8);
		// The 18 fixed bytes are 12 of header, 4 of id and 2 of path length.
		ByteReader body = new ByteReader(18 + text.length);
		body.writeShort(header.type);
		body.writeShort(header.channel);
		body.writeInt(header.index);
		// Only the low 32 bits of the sequence are sent.
		body.writeInt((int) header.sequence);
		body.writeInt(id);
		body.writeShort(text.length);
		body.writeBytes(text);
		data = body.toBytes();
		return super.encode();
	}
}
