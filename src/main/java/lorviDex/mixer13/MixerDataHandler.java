package lorviDex.mixer13;

import lorviDex.channels2.BoxIdentification;
import lorviDex.protocol.Packet;

import java.util.List;

/**
 * Data handler that keeps the raw 32775 meter payload for the metering module.
 */
public final class MixerDataHandler extends BoxIdentification {

	public byte[] sysexData;

	@Override
	public final List<Packet> getPackets() {
		final List<Packet> messages = super.getPackets();
		final Packet packet = new Packet();
		// Init request of type 16396 with an empty body; its reply is stored as settings data.
		packet.payload = new byte[] {};
		packet.type = 16396;
		messages.add(packet);
		return messages;
	}

	@Override
	public final int getRequestCommand() {
		return 16386;
	}

	@Override
	public final int getReadCommand() {
		return 32774;
	}

	@Override
	public final int getSecondaryCommand() {
		return 32775;
	}

	@Override
	public final void handleReply(Packet update, Packet original) {
		if(update.type == 16396) {
			serial = original.payload;
			return;
		}
		super.handleReply(update, original);
	}

	@Override
	public final boolean onPacket(Packet p) {
		// Meter packets are stored and reported handled, so the base handler never sees them.
		if(p.type == 32775) {
			sysexData = p.payload;
			return true;
		}
		return super.onPacket(p);
	}

}
