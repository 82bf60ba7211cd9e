package lorviDex.protocol;

import lorviDex.bytes.ByteReader;

/**
 * The message a sync sends to a remote session to ask for the values of one node: the node's
 * value, the peer it goes to and the channel it belongs to. Plainest form (nothing gives the
 * layout): the header's type, channel, index and sequence as a payload writes them, then the
 * destination and the value in four bytes each.
 */
public final class SyncMessage extends Message {
	/** The peer id the message goes to. */
	public int destination;
	/** The value asked for (the node). */
	public int value;
	/** The channel of the session the sync runs on. */
	public int channel;

	/** Resets the message, so it can be filled again. */
	public void clear() {
		// The channel and header type are kept, so a cleared message still goes to the same
		// session.
		destination = 0;
		value = 0;
		header.index = 0;
		header.sequence = 0;
	}

	@Override
	public ByteReader encode() {
		// The 20 bytes are 12 of header, then destination and value at 4 each.
		ByteReader body = new ByteReader(20);
		body.writeShort(header.type);
		// This writes this class's channel field, not header.channel.
		body.writeShort(channel);
		body.writeInt(header.index);
		body.writeInt((int) header.sequence);
		body.writeInt(destination);
		body.writeInt(value);
		data = body.toBytes();
		return super.encode();
	}
}
