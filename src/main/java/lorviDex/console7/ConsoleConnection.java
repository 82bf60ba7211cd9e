/*
 * Runs one UDP session with a console. onPacket queues the handshake, wires up meters, loads the
 * router's active request properties into ConsoleSync and may start the heartbeat. Each incoming
 * datagram restarts the heartbeat and is decoded into one shared Message. The router then matches
 * it, and a match wakes the sync worker waiting on that property. When the sync finishes, onNotify
 * hands ConsoleSync over to Keepalive. shutdown stops the queue, both timers and both syncs, then
 * closes the transport.
 */
package lorviDex.console7;

import lorviDex.ping.HostTarget;
import lorviDex.call.CallCodec;
import lorviDex.client.BaseClient;
import lorviDex.client.ConnectionOptions;
import lorviDex.event.Action;
import lorviDex.hooks.ConnectionHooks;
import lorviDex.keepalive.Keepalive;
import lorviDex.message3.Message;
import lorviDex.meters4.MeterListener;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.net2.Transport;
import lorviDex.net2.UdpTransport;
import lorviDex.observe.Property;
import lorviDex.sendqueue.SendQueue;
import lorviDex.state2.ObservableState;
import lorviDex.state2.StateListener;
import lorviDex.sync.ConsoleSync;
import lorviDex.sync.SyncWorker;
import lorviDex.timer.PeriodicTask;
import lorviDex.timer.TimeoutListener;
import lorviDex.button.DefaultTimer;

import java.net.InetAddress;
import java.util.Map;

public class ConsoleConnection extends BaseClient<MessageRouter, ConsoleConnection> implements TimeoutListener, Action, Transport, StateListener {
	private final Message message;
	private final CallCodec codec;
	private final Keepalive keepAlive;
	private final ConsoleSync console;
	private final PeriodicTask heartbeat;
	public UdpTransport service;
	protected final SendQueue sendQueue;

	public ConsoleConnection(UdpTransport service) {
		super(null);
		message = new Message();
		codec = new CallCodec();
		heartbeat = new DefaultTimer(12000, 6000);
		this.service = service;
		protocol = new MessageRouter();
		sendQueue = new SendQueue(service, 3000);
		console = new ConsoleSync(service);
		// The connection listens to the sync only until the first completion; onNotify removes it.
		console.addListener(this);
		keepAlive = new Keepalive(console);
		// When the heartbeat expires it calls timeout(), which reports the connection as failed.
		heartbeat.listener = this;
	}

	@Override
	public final void onPacket(ConnectionOptions config) {
		// Transport callbacks are routed here before the queue starts, so early replies reach
		// onDatagram.
		service.setOwner(this);
		sendQueue.clearPending();
		sendQueue.start();
		sendQueue.enqueue(getHandshake());

		MessageRouter router = this.protocol;
		ConsoleBase base = this.session;

		// On a reconnect the existing meter listener is reused, with its frames cleared and a
		// fresh sender attached. The first time, it is created from the session runtime.
		if (router.meters != null) {
			router.meters.clearFrames();
			router.meters.addSink(router.handler.createSender());
		} else {
			router.meters = (MeterListener) base.createRuntime();
		}

		Map map;

		map = ((MessageRouter) protocol).getActiveRequests();
		// The sync gets the inverse of config.enabled. Its field list is a new array copied from
		// the router's active requests at this moment.
		console.setEnabled(!config.enabled);
		console.properties = (Property<?>[]) map.values().toArray(new Property[0]);
		if (config.active) {
			heartbeat.start();
		}
		super.onPacket(config);
	}

	@Override
	public final ObservableState createDriver() {
		return console;
	}

	@Override
	public final void shutdown() {
		sendQueue.stop();
		heartbeat.stop();
		Keepalive keepAliveRef;

		(keepAliveRef = keepAlive).console.removeListener(keepAliveRef);
		keepAliveRef.timer.stop();
		keepAliveRef.console.onStop();
		console.onStop();
		service.close();
	}

	@Override public final void run() {}

	@Override public final void sendPacket(byte[] data) {
		service.onPacket(data);
	}

	@Override public final SendQueue createSender() {
		return sendQueue;
	}

	@Override
	public final void onDatagram(byte[] data, int length, InetAddress source, int port) {
		// Datagrams shorter than two bytes are dropped without counting as a sign of life.
		if (length < 2) {
			return;
		}
		// Any longer datagram counts as liveness, even if it decodes to nothing routable.
		heartbeat.restart();
		// The single Message instance is overwritten by every decode.
		codec.decode(data, length, message);
		if (message.name == null) {
			return;
		}
		Property<?> property;

		// find also applies the value to the property. It returns null for meter messages, so
		// those never wake a worker.
		if ((property = ((MessageRouter) protocol).find(message)) != null) {
			ConsoleSync sync = this.console;
			Property wanted = property;
			SyncWorker[] workers = sync.workers;
			if (wanted != null && workers != null) {
				for (SyncWorker worker : workers) {
					Property awaited = wanted;
					SyncWorker w = worker;
					// replied is set before notifyAll. The worker checks it after its wait, so a
					// reply arriving before the wait is still seen when the 50 ms wait ends. A
					// reply that matches no worker only updates the property.
					if (worker.current != null && w.current.equals(awaited)) {
						w.replied = true;
						synchronized (w) {
							w.notifyAll();
						}
					}
				}
			}
		}
	}

	@Override public final HostTarget createReceiver() {
		return new HostTarget(service.getDestinationAddress());
	}

	@Override public final void onClose() {
		// A closed transport is reported the same way as a heartbeat timeout.
		timeout();
	}

	@Override
	public void timeout() { onStatus("Console did not respond for 6 seconds", true); }

	/**
	 * Sync has finished. The connection stops listening and disables the sync, then hands it over
	 * to the keepalive timer, and asks for the main meters that the mixer page shows.
	 */
	@Override
	public final void onNotify() {
		// The onSynced hook runs only when config.enabled is false.
		if (!session.config.enabled) {
			ConnectionHooks.onSynced(this);
		}
		// After this, later sync completions and failures reach only Keepalive, which restarts its
		// two-minute timer each time.
		console.removeListener(this);
		console.setEnabled(false);
		Keepalive keepAliveRef;

		(keepAliveRef = keepAlive).timer.start();
		keepAliveRef.console.addListener(keepAliveRef);
		protocol.getSender().start();
	}

	@Override public final void onValue(int step) {}

	@Override public final void onMessage(String msg) {}

	/**
	 * Uses the platform default charset.
	 */
	protected byte[] getHandshake() { return "/xremote".getBytes(); }
}
