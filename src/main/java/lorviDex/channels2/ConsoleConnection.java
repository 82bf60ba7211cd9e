/*
 * Discovers mixing consoles and connects to one. start runs the scanner on the local address, and
 * each device found reaches onDeviceFound as a bare entry. startOn connects the transport to a
 * chosen host and turns the version string the host reports into a console type and a firmware
 * number. If the subclass supports that type, startOn passes a DeviceInfo with a session from
 * createSession to onRemoved. Each failure is reported as a text message through onAdded.
 */
package lorviDex.channels2;

import lorviDex.client.BaseClient;
import lorviDex.device.DeviceInfo;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.net2.AbortException;
import lorviDex.net2.NetworkException;
import lorviDex.ping.HostTarget;
import lorviDex.net2.Listener;
import lorviDex.scanner.ConnectionHandler;
import lorviDex.scanner.DeviceScanner;
import lorviDex.wingdiscovery.DiscoveredDevice;
import lorviDex.transport4.ChannelBase;
import lorviDex.transport4.Transport;

import java.net.SocketException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ConsoleConnection<H extends ChannelGroup, C extends ChannelBase> extends AbstractDiscovery implements ConnectionHandler, Listener<Transport<?, ?>> {
	
	private final DeviceScanner scanner;
	protected final Transport<H, C> protocol;
	
	public ConsoleConnection(DevsonObject config, DeviceScanner connectionDetector, Transport<H, C> connector) {
		
		super(config);
		
		scanner = connectionDetector;
		protocol = connector;
		connectionDetector.addListener(this);
		
	}
	
	@Override
	public final void start() {
		
		// A scan that cannot start ends start, and the exception's message goes to onAdded.
		try { scanner.startScan(localAddress()); } catch (NetworkException | SocketException e) {
			
			onAdded(e.getMessage());
			return;
			
		}
		
	}
	
	@Override
	public final void startOn(HostTarget host) {
		
		protocol.owner = this;
		
		// A NetworkException is reported as a message, while an AbortException ends startOn
		// silently.
		try { protocol.connect(host); } catch (NetworkException e) {
			
			onAdded("Could not connect: " + e.getMessage());
			return;
			
		}
		catch (AbortException e) { return; }
		
		String version;
		
		if ((version = protocol.host.version) == null) {
			
			onAdded("Could not detect version, firmware too old?");
			return;
			
		}
		
		// The type defaults to GLD and is replaced by prefix. "Bridge…" or "Avantis…" gives
		// Avantis, and "TLD…" gives dLive. "iDR…" gives its first word, so "iDR-8 V1.5" becomes
		// type "iDR-8".
		String type = "GLD";
		
		if (version.startsWith("Bridge") || version.startsWith("Avantis")) type = "Avantis";
		if (version.startsWith("TLD")) type = "dLive";
		
		if (version.startsWith("iDR")) {
			
			type = version.split(" ", 2)[0];
			// The appended " 0" gives the pattern a trailing number, so "iDR-8 V1.5 0" yields
			// firmware "1.5.0".
			version += " 0";
			
		}
		
		if (!isSupportedModel(type)) {
			
			onAdded("Invalid console model: " + version);
			return;
			
		}
		
		Matcher matcher;
		// The digits, dots and capitals after a V are joined to the last digits after them, so "X
		// V1.2 build 34" gives "1.2.34". With no match, firmware is null, but the device is still
		// reported.
		String firmware = (matcher = Pattern.compile(".+V([0-9.A-Z]+).+?([0-9]+)").matcher(version)).find() ? matcher.group(1) + '.' + matcher.group(2) : null;
		BaseClient<?, ?> session = createSession();
		
		onRemoved(new DeviceInfo(type, firmware, host, session));
		
	}
	
	protected abstract boolean isSupportedModel(String consoleName);
	
	protected abstract BaseClient<?, ?> createSession();
	
	@Override
	public final void restart() {
		
		scanner.stop();
		
	}
	
	@Override
	public final void resume() { scanner.stop(); }
	
	@Override
	public final void shutdown() {
		
		scanner.stop();
		protocol.run();
		
	}

	/**
	 * Devices found by the scan are offered with no firmware and no session until startOn connects
	 * to them.
	 */
	@Override public final void onDeviceFound(DiscoveredDevice device) { onAdded(new DeviceInfo(device.name, "", new HostTarget(device.address), null)); }
	
	@Override
	public final void onConnectionLost(Transport<?, ?> channel) {
		
		final Transport router = (Transport) channel;
		onAdded("Mixer closed connection");
		
	}
	
	@Override
	public final void onHeartbeatTimeout(Transport<?, ?> channel) {
		
		final Transport router = (Transport) channel;
		
	}
	
}
