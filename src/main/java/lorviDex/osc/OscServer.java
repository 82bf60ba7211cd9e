/*
 * Exposes properties of the current data tree to OSC-style clients over UDP. A client sends
 * "/hi/v" or "/hi/n" to subscribe in plain or normalized form, then reads or writes properties by
 * sending addresses under "/con/v/" or "/con/n/". Each datagram is decoded into one shared
 * Message, routed by its address, and looked up in the RootNode last given to apply. The
 * subscriber list is guarded by its own monitor: apply republishes the tree to every client, and a
 * one-second timer drops clients that report themselves stale.
 */
package lorviDex.osc;

import lorviDex.timer.PeriodicTask;
import lorviDex.timer.TimeoutListener;
import lorviDex.devson.DevsonException;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.RootNode;
import lorviDex.mix2.MixService;
import lorviDex.net2.NetworkException;
import lorviDex.net2.Transport;
import lorviDex.net2.UdpTransport;
import lorviDex.call.CallCodec;
import lorviDex.call.MessageEncoder;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.message3.Message;
import lorviDex.observe.Property;
import lorviDex.sync.SyncHandler;
import lorviDex.button.DefaultTimer;
import lorviDex.subscription.ValueAdjuster;
import lorviDex.util.Callbacks.ValueAction;
import lorviDex.util.Functions.Function2;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OscServer implements TimeoutListener, SyncHandler, Transport {
	private final ValueAdjuster converter = new ValueAdjuster();
	private final List<OscClient> subscribers = new ArrayList<>();
	private final Message incoming = new Message();
	private final CallCodec decoder = new CallCodec();
	private final PeriodicTask timer = new DefaultTimer(1000, 1000);
	private final int port;

	UdpTransport socket;
	private RootNode registry;
	private ConsoleBase<?> dataSource;

	private final MixService context;
	private static final OscPrefix
			NORM_PREFIX = new OscPrefix("norm", "/con/n/"),
			VAL_PREFIX = new OscPrefix("val", "/con/v/");

	/**
	 * Pairs the mode name passed to ValueAdjuster ("val" or "norm") with the address prefix used
	 * for that mode. The server compares instances by reference, so only the two constants are
	 * ever matched.
	 */
	public final static class OscPrefix {
		public final String prefix, name;

		public OscPrefix(String name, String prefix) {
			this.prefix = prefix;
			this.name = name;
		}

		;
	}

	public OscServer(MixService context, int port) {
		this.context = context;
		this.port = port;
		timer.listener = this;
	}

	@Override
	public String getKey() {
		return "osc";
	}

	@Override
	public String getLabel() {
		return "OSC";
	}

	@Override
	public void start() throws IOException {
		socket = new UdpTransport(0, port);
		socket.setOwner(this);
		try {
			socket.open();
		} catch (NetworkException i) {
			throw new IOException(i.getMessage(), i);
		}
		timer.start();
	}

	@Override
	public void stop() {
		timer.stop();
		synchronized (subscribers) {
			for (OscClient i : subscribers)
				i.close();
			subscribers.clear();
		}
		if (socket != null)
			socket.close();
	}

	@Override
	public void apply(ConsoleBase<?> source, RootNode root) {
		registry = root;
		this.dataSource = source;
		synchronized (subscribers) {
			for (OscClient i : subscribers)
				i.publish(root, source);
		}
	}

	@Override
	public void refresh() {
	}

	@Override
	public void onDatagram(byte[] data, int start, InetAddress addr, int port) {
		try {
			// incoming is reused for every datagram, so its value is cleared first. Otherwise a
			// message with no argument would keep the previous value and be taken as a write
			// instead of a query.
			incoming.value = null;
			decoder.decode(data, start, incoming);

			// "/hi/v" and "/hi/n" register the sender for plain or normalized values
			if (incoming.name.equals("/hi/v")) {
				subscribe(addr, port, VAL_PREFIX);

			} else if (incoming.name.equals("/hi/n")) {
				subscribe(addr, port, NORM_PREFIX);

			} else if (incoming.name.startsWith(VAL_PREFIX.prefix)) {
				handleRequest(incoming.name.substring(VAL_PREFIX.prefix.length()), VAL_PREFIX, addr, port);

			} else if (incoming.name.startsWith(NORM_PREFIX.prefix)) {
				handleRequest(incoming.name.substring(NORM_PREFIX.prefix.length()), NORM_PREFIX, addr, port);
			}
		} catch (Exception ignored) {
		}
	}

	private void handleRequest(String path, OscPrefix prefix, InetAddress addr, int port) {
		Node2 node;
		// The path is what remains after the prefix: "/con/v/a/b" is looked up as "a/b". Unknown
		// nodes and nodes without a default adapter are ignored.
		if ((node = registry.findChild(path)) == null)
			return;

		Property property;
		if ((property = node.getDefaultAdapter()) == null)
			return;

		// a message without a value is a query: answer with the current value
		if (incoming.value == null) {
			// The reply uses the same prefix and path as the query. A query on "/con/n/a/b" is
			// therefore answered with the normalized value, addressed to "/con/n/a/b".
			byte[] buf = MessageEncoder.encodeValue(converter.getValue(property, prefix.name), prefix.prefix + path);
			socket.enqueue(new DatagramPacket(buf, buf.length, addr, port));

		} else {
			try {
				converter.setValue(property, prefix.name, incoming.value);
			} catch (DevsonException ignored) {
			}
		}
	}

	private void subscribe(InetAddress addr, int port, OscPrefix prefix) {
		synchronized (subscribers) {
			// A client is identified by its address and port. A repeated hello with the same
			// prefix only resets its stale count. A hello with the other prefix closes and
			// replaces the client. Removing inside the loop works only because the break follows
			// at once.
			for (OscClient i : subscribers) {
				if (i.port == port && i.address.equals(addr)) {
					if (i.prefix == prefix) {
						i.staleCount = 0;
						return;
					}
					i.close();
					subscribers.remove(i);
					break;
				}
			}

			OscClient i = new OscClient(context, this, addr, port, prefix);
			// A new client gets the current tree at once if apply has already run. Otherwise it
			// gets the tree on the next apply.
			if (dataSource != null)
				i.publish(registry, dataSource);

			subscribers.add(i);
		}
	}

	@Override
	public void onClose() {
	}

	@Override
	public void timeout() {
		synchronized (subscribers) {
			final List<OscClient> clients = subscribers;
			final Function2<Boolean, OscClient> isStale = lorviDex.osc.OscClient::isStale;
			final ValueAction<OscClient> close = lorviDex.osc.OscClient::close;

			// The explicit iterator allows removal while walking the list, and everything runs
			// under the same lock as subscribe and apply.
			final Iterator<OscClient> i = clients.iterator();
			while (i.hasNext()) {
				OscClient j = i.next();
				if (isStale.get(j)) {
					close.exec(j);
					i.remove();
				}
			}
		}
	}
}
