package lorviDex.wingdiscovery;

import java.net.InetAddress;

/** Information about one console that answered the discovery query. */
public final class DiscoveredDevice
{
	public InetAddress address;
	public String name, model, firmware, serialNumber;
}
