/*
 * Console data handler that adds an empty type-16396 packet to the init messages and keeps the
 * original payload of a 16396 update as settingsData. It consumes each 32775 packet by storing its
 * payload instead of passing it to the parent.
 */
package lorviDex.mixer13;

import lorviDex.channels2.ConsoleDataHandler;
import lorviDex.protocol.Packet;

import java.util.List;

public final class MixerDataHandler extends ConsoleDataHandler {

	/**
	 * Replaced by every type-32775 packet and null before the first; MeteringModule passes it to
	 * the mixer.
	 */
	public byte[] sysexData;

	@Override
	public final List<Packet> buildInitMessages() {
		final List<Packet> messages = super.buildInitMessages();
		final Packet packet = new Packet();
		packet.payload = new byte[] {};
		packet.type = 16396;
		messages.add(packet);
		return messages;
	}

	@Override
	public final int getHeaderId() {
		return 16386;
	}

	@Override
	public final int getStatusRequestId() {
		return 32774;
	}

	@Override
	public final int getMeterDataId() {
		return 32775;
	}

	@Override
	public final void onMessageUpdate(Packet update, Packet original) {
		if(update.type == 16396) {
			settingsData = original.payload;
			return;
		}
		super.onMessageUpdate(update, original);
	}

	@Override
	public final boolean onMessageReceived(Packet p) {
		if(p.type == 32775) {
			sysexData = p.payload;
			return true;
		}
		return super.onMessageReceived(p);
	}

}
