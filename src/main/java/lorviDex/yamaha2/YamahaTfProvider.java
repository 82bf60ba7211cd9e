/*
 * Service provider that advertises a vendor label, a product label, a service identifier and four
 * model names, and accepts ports by model prefix.
 */
package lorviDex.yamaha2;

import lorviDex.devson.DevsonObject;
import lorviDex.device.DeviceInfo;
import lorviDex.message2.ProfileRecord;
import lorviDex.yamaha.YamahaDm3Service;

import java.net.SocketException;
import java.util.List;

public final class YamahaTfProvider extends YamahaDm3Service {
	
	public YamahaTfProvider(DevsonObject config) {
		super(config);
	}
	
	@Override
	public final List<ProfileRecord> createDescriptors() throws SocketException {
		return buildInfos("Yamaha Corporation", "Yamaha TF", "_ypax-tf",
			new String[] {
				"TF1",
				"TF3",
				"TF5",
				"TF-RACK"
			});
	}
	
	@Override
	public final void handleMessage(DeviceInfo port) {
		// Ports whose model lacks the expected prefix are ignored before onAdded is reached.
		if (!port.model.startsWith("TF")) {
			return;
		}
		onAdded(port);
	}
	
	@Override
	public final void onAdded(Object o) {
		handleMessage((DeviceInfo) o);
	}
}
