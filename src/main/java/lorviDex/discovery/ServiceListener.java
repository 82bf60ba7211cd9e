/*
 * Callbacks for devices or text messages that appear or disappear.
 */
package lorviDex.discovery;

import lorviDex.device.DeviceInfo;

public interface ServiceListener
{
	void onAdded(DeviceInfo inst);
	void onRemoved(DeviceInfo mdns);

	void onAdded(String name);
	void onRemoved(String name);
}
