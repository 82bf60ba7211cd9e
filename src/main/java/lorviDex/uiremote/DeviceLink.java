/*
 * Finds consoles by sending a UDP probe and connects to a chosen host over the telemetry client.
 * The nested Discovery turns each JSON reply into a DeviceInfo and passes it to this object, which
 * is registered as its result consumer. startOn connects the shared TelemetryClient and, on
 * success, wraps it in a SessionController inside a new DeviceInfo. restart, resume and shutdown
 * each end discovery, and shutdown also stops the client.
 */
package lorviDex.uiremote;

import lorviDex.device.DeviceInfo;
import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.discovery.Querier;
import lorviDex.event.Consumer2;
import lorviDex.net2.AbortException;
import lorviDex.net2.NetworkException;
import lorviDex.net2.UdpTransport;
import lorviDex.ping.HostTarget;
import lombok.SneakyThrows;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URL;

/**
 * Discovers devices and publishes a {@link DeviceInfo} with a
 * {@link SessionController} for each device that could be connected.
 */
public final class DeviceLink extends AbstractDiscovery implements Consumer2 {
	/**
	 * Sends the probe payload over a UDP transport created with 8088 and turns each reply into a
	 * DeviceInfo; activate is called as soon as it is built.
	 */
	static final class Discovery extends Querier<Consumer2<DeviceInfo>> {
		public Discovery() {
			super(new UdpTransport(8088), () -> new byte[][] { "helloui-v1!".getBytes() });
			activate();
		}

		@Override
		public final void onDatagram(final byte[] buffer, final int dataSize, final InetAddress senderAddress, final int senderPort) {
			try {
				// Decodes only the first dataSize bytes of the buffer as UTF-8 JSON.
				final String jsonText = new String(buffer, 0, dataSize, "UTF-8");
				DevsonObject result = new Devson().parse(jsonText);
				final String model = result.getString("model", null);
				final String serial = result.getString("serial", null);
				final String[] urls = result.getArray("urls", new String[0], String.class);

				// A reply without urls is dropped and reports nothing.
				if (urls.length == 0)
					return;

				// Only the first URL is used, and its host part is resolved to the device address.
				// MalformedURLException and UnknownHostException are IOExceptions, so a bad URL or
				// host quietly drops the reply.
				final URL url = new URL(urls[0]);
				final InetAddress deviceAddress = InetAddress.getByName(url.getHost());

				// Model and serial are null when the reply has no such keys.
				DeviceInfo device = new DeviceInfo(model, null, serial, new HostTarget(deviceAddress), null);
				this.result.onAdded(device);
			} catch (UnsupportedEncodingException e) {
			} catch (IOException e) {}
		}
	}

	private final TelemetryClient client = new TelemetryClient();
	private final Discovery discovery = new Discovery();

	public DeviceLink(final DevsonObject settings) {
		super(settings);
		// Discovery results come back through onAdded(Object) below.
		discovery.setResult(this);
	}

	@Override
	@SneakyThrows
	public final void start() {
		try {
			// SocketException is wrapped in NetworkException, and SneakyThrows lets that checked
			// exception leave start without a throws clause.
			discovery.query(localAddress());
		} catch (SocketException e) {
			throw new NetworkException(e);
		}
	}

	@Override
	public final void startOn(final HostTarget from) {
		try {
			// connect returns only after the client's state wait. A NetworkException passes its
			// message on, and an AbortException ends quietly.
			client.connect(from);
		} catch (NetworkException e) {
			onAdded(e.getMessage());
			return;
		} catch (AbortException e) {
			return;
		}

		// client.model and client.firmware were filled in by the client's message handler before
		// connect returned.
		DeviceInfo result = new DeviceInfo(client.model, client.firmware, from, new SessionController(client));
		onRemoved(result);
	}

	@Override
	public final void restart() {
		discovery.finish();
	}

	@Override
	public final void resume() {
		discovery.finish();
	}

	@Override
	public final void shutdown() {
		discovery.finish();
		// run ends the client's connection state and its keep-alive timer.
		client.run();
	}

	@Override
	public final void onAdded(final Object item) {
		// Casts the untyped item to DeviceInfo before passing it to onAdded.
		onAdded((DeviceInfo)item);
	}
}
