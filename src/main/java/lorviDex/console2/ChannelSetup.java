package lorviDex.console2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import lorviDex.channels2.LocalizedStrings;
import lorviDex.components.NamedComponent;
import lorviDex.host.ProcessorHost;

public final class ChannelSetup extends lorviDex.transport4.ChannelBase {

	/**
	 * The console objects the connections of this family address, by name, numbered from
	 * LocalizedStrings.DEFAULT_BASE_ID in the order they are named; the metering sources, which
	 * MeterSubscriber subscribes to, come first (the order the registering code lists
	 * them).
	 */
	private static final Map<String, ProcessorHost> HOSTS = new java.util.LinkedHashMap<>();

	static {
		createHost("Metering Sources");
	}

	/** The object of the given name that the connections address, named now if it is new. */
	public static ProcessorHost createHost(String name) {
		synchronized (HOSTS) {
			ProcessorHost host = HOSTS.get(name);
			if (host == null) {
				int id = LocalizedStrings.DEFAULT_BASE_ID + HOSTS.size();
				NamedComponent object = new NamedComponent();
				object.initialize(id, name, id);
				HOSTS.put(name, object);
				host = object;
			}
			return host;
		}
	}

	/** The objects named so far, in the order they were named. */
	public static List<ProcessorHost> hosts() {
		synchronized (HOSTS) {
			return new ArrayList<>(HOSTS.values());
		}
	}

	private List<lorviDex.protocol.Packet> pendingSteps = new ArrayList<lorviDex.protocol.Packet>();
	
	
	@Override
	public final void start() {
		
		sequence = 0;
		retries = 1;

		// + send request session id
		
		lorviDex.protocol.Message sessionRequest;
		(sessionRequest = new lorviDex.protocol.Message()).data = new byte[] { 1,3,0,0 };
		// Bytes 2-3 of the request are overwritten with the local socket id in big-endian order.
		lorviDex.buffer.ByteBuffer2.BigEndian.writeUnsignedShort(sessionRequest.data, 2, transport.socket.getLocalPort());
		transport.sendBytes(sessionRequest.encode().toArray());
		
		lorviDex.protocol.Message secondRequest;
		(secondRequest = new lorviDex.protocol.Message()).data = new byte[] { 4,3,30,69 };
		lorviDex.buffer.ByteBuffer2.BigEndian.writeUnsignedShort(secondRequest.data, 2, transport.socket.getLocalPort());
		transport.sendBytes(secondRequest.encode().toArray());

	}
	
	public final void reset() {

		router.requestConfiguration(transport.host);
		retries = 1;
		sequence = 1;
		
	}
	
	@Override
	public final void onPacket(lorviDex.protocol.Packet packet) {

		if (packet.flags != 0 && packet.type == 100) {
			// A reply on object 2 completes the oldest setup step, so replies have to come back in
			// the order the steps were sent.
			if (packet.id == 2) { transport.host.applyReply(pendingSteps.remove(0),packet); advance(); return; }
			if (transport.host.accept(packet)) { advance(); return; }
		}
		
		transport.onPacket(packet);
		// Packets for objects 8 and 3 are passed on but do not move the setup sequence forward.
		if (packet.id == 8) return;
		if (packet.id == 3) return;
		
		advance();
	}
	
	@Override
	public final void onMessage(lorviDex.protocol.Message message) {
		
		// A four-byte message starting 2,3 carries the session id in bytes 2-3.
		if (message.data.length == 4 && message.data[0] == 2 && message.data[1] == 3)
			{ int serial = lorviDex.buffer.ByteBuffer2.BigEndian.getShort(message.data, 2); transport.setSessionId(serial); advance(); return; }

		transport.onMessage(message);
	}
	
	private void advance() {
		// retries counts how many replies a stage still needs; the sequence moves on only when the
		// count reaches zero.
		if (--retries > 0) return;
		
		lorviDex.channels2.ChannelGroup host = transport.host;
		
		if (sequence == 0) {
			reset();
		} else if (sequence == 1) {
			// Setup steps need object type 100 to be known, so this stage waits until it arrives.
			if (router.idMap.get(100) == null) return; // wait for console objects
			pendingSteps = host.setupSteps();
			router.sendStep(pendingSteps.get(0), host);
			retries = 1;
			sequence = 2;
			return;
		} else if (sequence == 2) {
			if (!pendingSteps.isEmpty()) { router.sendStep(pendingSteps.get(0), host); return; }
			
			// After the last step, the next stage waits for one reply per request made by
			// requestAll.
			int requestCount = host.requestAll(router);
			retries = requestCount;
			sequence = 3;
			return;
		} else if (sequence == 3) {
			transport.start();

			return;
		}
	}
}
