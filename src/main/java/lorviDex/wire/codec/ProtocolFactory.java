package lorviDex.wire.codec;

import lorviDex.net2.NetworkException;
import lorviDex.net2.Transport;
import lorviDex.net2.UdpTransport;
import lorviDex.scanner.ConnectionHandler;
import lorviDex.scanner.DeviceScanner;
import lorviDex.sendqueue.SendQueue;
import lorviDex.wingdiscovery.DiscoveredDevice;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds consoles on the local network for a console connection: sends a query datagram to the
 * broadcast address every two seconds and tells the handlers about each console that answers,
 * once per scan. Nothing in the tree gives the query or the answer, so the plainest
 * form is taken: the query is an empty datagram to port 51321, the port the connection itself
 * uses, and the answer's text up to its first zero byte is the name of the device.
 */
public class ProtocolFactory implements DeviceScanner, Transport {
	private final UdpTransport socket = new UdpTransport(51321);
	private final SendQueue queries = new SendQueue(socket, 2000);
	private final List<ConnectionHandler> handlers = new CopyOnWriteArrayList<>();
	/** Addresses that answered in the current scan. */
	private final Set<InetAddress> found = new HashSet<>();

	public ProtocolFactory() {
		socket.setOwner(this);
		// Each query goes to the broadcast address rather than to one console.
		queries.resendMode = true;
	}

	@Override
	public void addListener(ConnectionHandler handler) {
		handlers.add(handler);
	}

	@Override
	public void startScan(InetAddress broadcast) throws NetworkException {
		synchronized (found) {
			found.clear();
		}
		socket.setBroadcastAddress(broadcast);
		socket.open();
		queries.start();
		queries.enqueue(new byte[0]);
	}

	@Override
	public void stop() {
		queries.stop();
		queries.clearPending();
		socket.close();
	}

	@Override
	public void onDatagram(byte[] data, int length, InetAddress origin, int port) {
		synchronized (found) {
			if (!found.add(origin)) {
				return;
			}
		}
		int end = 0;
		while (end < length && data[end] != 0) {
			end++;
		}
		DiscoveredDevice device = new DiscoveredDevice();
		device.address = origin;
		device.name = new String(data, 0, end, StandardCharsets.UTF_8).trim();
		for (ConnectionHandler handler : handlers) {
			handler.onDeviceFound(device);
		}
	}

	@Override
	public void onClose() {
		queries.stop();
	}
}
