package lorviDex.encoder;

import lorviDex.device.DeviceInfo;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.net2.AbortException;
import lorviDex.net2.NetworkException;
import lorviDex.ping.HostTarget;
import lorviDex.scanner.ConnectionHandler;
import lorviDex.wingdiscovery.DiscoveredDevice;
import lorviDex.wire.codec.ProtocolFactory;

import java.net.InetAddress;
import java.net.SocketException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds and connects the consoles of the SQ family: the network scan of the family's consoles
 * ({@link ProtocolFactory}) offers each console that answers under the name it gives (its model,
 * e.g. "SQ-5"), and a connection opened on one of them runs an SQ session with its client. The
 * device is reported under that model; nothing gives its firmware before the console is synced.
 */
public final class SqDiscovery extends AbstractDiscovery implements ConnectionHandler {

	private final ProtocolFactory scanner = new ProtocolFactory();
	/** The name each address answered the scan with. */
	private final Map<InetAddress, String> names = new ConcurrentHashMap<>();

	public SqDiscovery(DevsonObject config) {
		super(config);
		scanner.addListener(this);
	}

	@Override
	public void start() throws NetworkException {
		try {
			scanner.startScan(localAddress());
		} catch (SocketException e) {
			throw new NetworkException(e.getMessage());
		}
	}

	@Override
	public void startOn(HostTarget target) {
		SqSession session = new SqSession();
		try {
			session.connect(target);
		} catch (NetworkException e) {
			onAdded("Could not connect: " + e.getMessage());
			return;
		} catch (AbortException e) {
			return;
		}
		String model = names.getOrDefault(target.address, "SQ");
		onAdded(new DeviceInfo(model, "", target, new SqClient<lorviDex.preamp.PreampDevice>(session)));
	}

	@Override
	public void onDeviceFound(DiscoveredDevice device) {
		names.put(device.address, device.name);
		onAdded(new DeviceInfo(device.name, "", new HostTarget(device.address), null));
	}

	@Override
	public void restart() {
		scanner.stop();
	}

	@Override
	public void resume() {
		scanner.stop();
	}

	@Override
	public void shutdown() {
		scanner.stop();
	}
}
