/*
 * Client side of the console handshake: start sends a hello, replies of four bytes that carry a
 * session id or mix id advance the stage, and a hello from the peer is answered. Before sequence
 * 2, anything not consumed here goes to the transport. From sequence 2 on, the session handler,
 * reset when that stage begins, receives every message and packet.
 */
package lorviDex.mixer13;

import lorviDex.console2.ChannelSetup;
import lorviDex.transport4.ChannelBase;
import lorviDex.transport4.Transport;
import lorviDex.buffer.ByteBuffer2.BigEndian;
import lorviDex.protocol.Message;
import lorviDex.protocol.Packet;

/**
 * Runs a two-stage handshake, then forwards all traffic to the session handler once sequence
 * reaches 2.
 */
public final class MixerConnection extends ChannelBase {

	/**
	 * Stored from a 2,2 reply and sent in the stage-0 message; it stays 0 if no such reply
	 * arrived.
	 */
	private int mixId;
	private final ChannelSetup sessionHandler = new ChannelSetup();

	@Override
	public final void onPacket(Transport protocol) {
		super.onPacket(protocol);
		sessionHandler.onPacket(protocol);
	}

	@Override
	public final void start() {
		sequence = 0;
		transport.socket.setPort(51324);
		// With retries at 1, the first advanceHandshake call already moves to the next stage.
		retries = 1;
		final Message message = new Message();
		message.data = new byte[] {1, 2};
		transport.sendBytes(message.encode().toByteArray());
	}

	@Override
	public final void onMessage(Message message) {
		if(sequence == 2) {
			sessionHandler.onMessage(message);
			return;
		}
		if(message.data.length == 4) {
			if(message.data[0] == 2 && message.data[1] == 1) {
				// Bytes 2 and 3 read as a big-endian unsigned short, so 0x01 0x02 gives 258.
				final int id = BigEndian.readUnsignedShort(message.data, 2);
				transport.setSessionId(id);
				advanceHandshake();
				return;
			}
			if(message.data[0] == 2 && message.data[1] == 2) {
				mixId = BigEndian.readUnsignedShort(message.data, 2);
				advanceHandshake();
				return;
			}
		}
		// A peer hello is answered with 2,2 followed by 1 in the last two bytes; this does not
		// advance the stage.
		if(message.data.length == 2 && message.data[0] == 1 && message.data[1] == 2) {
			final Message response = new Message();
			response.data = new byte[] {2, 2, 0, 0};
			BigEndian.writeUnsignedShort(response.data, 2, 1);
			transport.sendBytes(response.encode().toByteArray());
			return;
		}
		transport.onMessage(message);
	}

	@Override
	public final void onPacket(Packet packet) {
		if(sequence == 2) {
			sessionHandler.onPacket(packet);
			return;
		}
		transport.onPacket(packet);
		// Packets of type 8 or 3 go to the transport without advancing the handshake; any other
		// type advances it.
		if(packet.type == 8) {
			return;
		}
		if(packet.type == 3) {
			return;
		}
		advanceHandshake();
	}

	// stage 0 sends the mix id and waits for one reply; stage 1 hands over to the session handler
	private void advanceHandshake() {
		retries--;
		if(retries > 0) {
			return;
		}
		if(sequence == 1) {
			sequence = 2;
			sessionHandler.reset();
			return;
		}
		if(sequence == 0) {
			sequence = 1;
			retries = 1;
			final Message message = new Message();
			message.data = new byte[] {1, 1, 0, 0};
			BigEndian.writeUnsignedShort(message.data, 2, mixId);
			transport.socket.send(message.encode().toByteArray());
			return;
		}
		switch(sequence) {
			default:
		}
	}

}
