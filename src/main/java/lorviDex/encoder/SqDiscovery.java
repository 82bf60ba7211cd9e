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

import lorviDex.channels2.ChannelGroup;
import lorviDex.console2.ChannelSetup;
import lorviDex.metering.MeterHolder;
import lorviDex.transport4.Transport;

import java.net.InetAddress;
import java.net.SocketException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds and connects the consoles of the SQ family: the network scan of the family's consoles
 * ({@link ProtocolFactory}) offers each console that answers under the name it gives (its model,
 * e.g. "SQ-5"), and a connection opened on one of them first asks the console's version over the
 * console transport, as reader.CqDiscovery does for the family's CQ, then runs an SQ session with
 * its client. The device is reported under that model with the firmware its version text names.
 */
public final class SqDiscovery extends AbstractDiscovery implements ConnectionHandler {

	private final ProtocolFactory scanner = new ProtocolFactory();
	private final Transport<ChannelGroup, ChannelSetup> protocol = new Transport<>(new MeterHolder().state, new ChannelSetup());
	/** The name each address answered the scan with. */
	private final Map<InetAddress, String> names = new ConcurrentHashMap<>();

	public SqDiscovery(DevsonObject config) {
		super(config);
		// The discovery listens to its own scanner, so each console that answers arrives in
		// onDeviceFound().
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
		try {
			protocol.connect(target);
		} catch (NetworkException e) {
			onAdded("Could not connect: " + e.getMessage());
			return;
		} catch (AbortException e) {
			// An aborted connection reports nothing.
			return;
		}
		String version = protocol.host.version;
		// the version is known: the transport that asked for it is closed again
		protocol.run();
		if (version == null) {
			onAdded("Could not detect version, firmware too old?");
			return;
		}
		// Example: a version text "SQ V1.5.10 build 5678" gives the firmware "1.5.10.5678". With
		// no match the firmware is null and the device is still reported.
		Matcher matcher = Pattern.compile(".+V([0-9.A-Z]+).+?([0-9]+)").matcher(version);
		String firmware = matcher.find() ? matcher.group(1) + '.' + matcher.group(2) : null;
		SqSession session = new SqSession();
		try {
			session.connect(target);
		} catch (NetworkException e) {
			onAdded("Could not connect: " + e.getMessage());
			return;
		} catch (AbortException e) {
			// An aborted connection reports nothing.
			return;
		}
		// An address the scan has not reported is named plain "SQ".
		String model = names.getOrDefault(target.address, "SQ");
		onRemoved(new DeviceInfo(model, firmware, target, new SqClient<lorviDex.preamp.PreampDevice>(session)));
	}

	@Override
	public void onDeviceFound(DiscoveredDevice device) {
		// Stored before the device is offered, so a connection started from the offer finds its
		// model name.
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
		// run() closes the version transport, as it does after a version query.
		protocol.run();
	}
}
