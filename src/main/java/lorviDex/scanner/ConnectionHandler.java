package lorviDex.scanner;

import lorviDex.net2.Channel;
import lorviDex.wingdiscovery.DiscoveredDevice;

/**
 * Told about the devices a scan finds and about the connection to the chosen one opening and
 * closing.
 */
public interface ConnectionHandler {

	/** A scan answered from this device. */
	void onDeviceFound(DiscoveredDevice device);

	/** The connection was closed, by either side. */
	void onClosed(Channel channel);

	/** The connection is open. */
	void onOpened(Channel channel);
}
