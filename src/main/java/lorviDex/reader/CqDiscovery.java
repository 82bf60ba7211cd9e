package lorviDex.reader;

import java.net.SocketException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lorviDex.channels2.ChannelGroup;
import lorviDex.console2.ChannelSetup;
import lorviDex.device.DeviceInfo;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.console6.EffectsModule;
import lorviDex.encoder.SqClient;
import lorviDex.encoder.SqSession;
import lorviDex.metering.MeterHolder;
import lorviDex.net2.AbortException;
import lorviDex.net2.NetworkException;
import lorviDex.ping.HostTarget;
import lorviDex.scanner.ConnectionHandler;
import lorviDex.transport4.Transport;
import lorviDex.wingdiscovery.DiscoveredDevice;
import lorviDex.wire.codec.ProtocolFactory;

/**
 * Finds and connects the consoles of the CQ family: the network scan of the console connections
 * ({@link ProtocolFactory}) offers the consoles that answer, and a connection opened on one of
 * them first asks the console's version over the console transport those connections use. The
 * console itself (console6.EffectsModule: its runtime is a device writer, its session state an
 * effects5.ChannelPanel, its paths an encoder.PathResolver) is run by the processor-console client
 * on a session of its own, as the SQ's. The device is reported as a "CQ" with the firmware its
 * version text names.
 */
public final class CqDiscovery extends AbstractDiscovery implements ConnectionHandler {

	private final ProtocolFactory scanner = new ProtocolFactory();
	private final Transport<ChannelGroup, ChannelSetup> protocol = new Transport<>(new MeterHolder().state, new ChannelSetup());

	public CqDiscovery(DevsonObject config) {
		super(config);
		// Registers itself so the scan reports found consoles through onDeviceFound.
		scanner.addListener(this);
	}

	@Override
	public void start() throws NetworkException {
		try {
			scanner.startScan(localAddress());
		} catch (SocketException e) {
			// Only the message of the socket error is kept.
			throw new NetworkException(e.getMessage());
		}
	}

	@Override
	public void startOn(HostTarget target) {
		try {
			// A failed connect is reported as text; an abort returns without any report.
			protocol.connect(target);
		} catch (NetworkException e) {
			onAdded("Could not connect: " + e.getMessage());
			return;
		} catch (AbortException e) {
			return;
		}
		// Read before run(), which closes the transport that asked for the version.
		String version = protocol.host.version;
		// the version is known: the transport that asked for it is closed again
		protocol.run();
		// as the family's other connections (channels2.ConsoleConnection) report a console that
		// gave no version
		if (version == null) {
			onAdded("Could not detect version, firmware too old?");
			return;
		}
		// Stays null when the version text does not match the pattern.
		String firmware = null;
		// E.g. "Mixer V1.1.0 r 1234" gives "1.1.0" and "1234", so the firmware is "1.1.0.1234".
		Matcher matcher = Pattern.compile(".+V([0-9.A-Z]+).+?([0-9]+)").matcher(version);
		if (matcher.find()) {
			firmware = matcher.group(1) + '.' + matcher.group(2);
		}
		// The client gets a session of its own, apart from the transport used for the version.
		SqSession session = new SqSession();
		try {
			session.connect(target);
		} catch (NetworkException e) {
			onAdded("Could not connect: " + e.getMessage());
			return;
		} catch (AbortException e) {
			return;
		}
		onRemoved(new DeviceInfo("CQ", firmware, target, new SqClient<EffectsModule>(session)));
	}

	@Override
	public void onDeviceFound(DiscoveredDevice device) {
		// Found consoles are offered with empty firmware and no client; the connection is only
		// made in startOn.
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
		// run() closes the version transport, as it does after the version is read.
		protocol.run();
	}
}
