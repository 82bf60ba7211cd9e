package lorviDex.requests;

import lorviDex.packet.PacketBuffer;
import lorviDex.record.BaseRecord;
import lorviDex.command.DecodeContext;

/**
 * A reference to one channel of the console, sent as the payload of a command that acts on that
 * channel (e.g. converting it to a quick channel). Nothing gives its layout, so the body is the
 * one field its callers write: the channel, one byte.
 */
public final class ChannelRef extends BaseRecord {
	public byte channel;

	public ChannelRef(byte type, int id) {
		super(type, id);
	}

	@Override
	public int flags() {
		return 0;
	}

	@Override
	public void encode(PacketBuffer bytes) {
		// The body is exactly one byte, the channel.
		bytes.put(channel);
	}

	@Override
	public void decode(DecodeContext context, PacketBuffer data) {
		byte[] body = data.array();
		// A body already read to its end decodes channel 0 instead of failing; skip still moves on
		// by one byte.
		channel = data.position() < body.length ? body[data.position()] : 0;
		data.skip(1);
	}
}
