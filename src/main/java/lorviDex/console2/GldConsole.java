/*
 * Connection for GLD consoles that scans with a UDP device scanner and talks through a Transport
 * built from a MessageParser and ChannelSetup. It accepts only the exact type "GLD" and opens a
 * MeterSubscriber session on that transport.
 */
package lorviDex.console2;

import lorviDex.channels2.ConsoleConnection;
import lorviDex.channels2.MessageParser;
import lorviDex.client.BaseClient;
import lorviDex.devson.DevsonObject;
import lorviDex.scanner.DeviceScanner;
import lorviDex.transport4.Transport;

public final class GldConsole extends ConsoleConnection {

	public GldConsole(DevsonObject config) { super(config, new DeviceScanner.UdpDeviceScanner(), new Transport(new MessageParser(), new ChannelSetup())); }

	@Override
	public final boolean isSupportedModel(String consoleName) { return consoleName.equals("GLD"); }

	@Override
	public final BaseClient<?, ?> createSession() { return new MeterSubscriber(protocol); }

}
