package lorviDex.scanner;

import lorviDex.wingdiscovery.DiscoveredDevice;

/**
 * Told about the devices a scan finds.
 */
public interface ConnectionHandler {

	/** A scan answered from this device. */
	void onDeviceFound(DiscoveredDevice device);
}
