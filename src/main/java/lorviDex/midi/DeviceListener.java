package lorviDex.midi;

import lorviDex.driver.DeviceController;

/**
 * Follows the midi devices of a device manager as they are added and removed.
 */
public interface DeviceListener {
	/**
	 * Called once per device as it is added; removal is reported on its own.
	 */
	void onDeviceAdded(DeviceController device);

	void onDeviceRemoved(DeviceController device);
}
