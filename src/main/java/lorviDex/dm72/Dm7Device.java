/*
 * Registers discovery descriptors for two console model names and handles discovered devices whose
 * model string begins with the checked prefix. It ignores all other devices.
 */
package lorviDex.dm72;

import lorviDex.devson.DevsonObject;
import lorviDex.device.DeviceInfo;
import lorviDex.message2.ProfileRecord;
import lorviDex.yamaha.YamahaDm3Service;

import java.util.List;

/**
 * Yamaha DM7 driver
 *
 */
public final class Dm7Device extends YamahaDm3Service {
    /**
     *
     * @param parent the parameter parent
     */
    public Dm7Device(DevsonObject parent) {
        super(parent);
    }

    @Override
    public final List<ProfileRecord> createDescriptors() throws java.net.SocketException {
        return buildInfos("Yamaha", "Yamaha DM7", "_ypax-dm",
            new String[]{ "DM7", "DM7S" });
    }

    @Override
    public final void handleMessage(DeviceInfo info) {
        // A model that does not start with the prefix returns here, so onAdded is not reached for
        // it.
        if(!info.model.startsWith("DM7")) return;
        onAdded(info);
    }

    @Override
    public final void onAdded(Object param) {
        handleMessage( (DeviceInfo) param );
    }
}
