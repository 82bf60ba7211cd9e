/*
 * Connection used to discover dLive consoles: built with a new protocol factory and a transport
 * over fresh meter state and channel setup, it accepts only the exact model string dLive and opens
 * DLiveMeterLoader sessions.
 */
package lorviDex.remote4;

import lorviDex.client.BaseClient;
import lorviDex.channels2.ConsoleConnection;
import lorviDex.devson.DevsonObject;
import lorviDex.metering.MeterHolder;
import lorviDex.console2.ChannelSetup;
import lorviDex.transport4.Transport;
import lorviDex.wire.codec.ProtocolFactory;

public final class DLiveDeviceProvider extends ConsoleConnection {

    public DLiveDeviceProvider(DevsonObject dev) {
        super(dev, new ProtocolFactory(), new Transport(new MeterHolder().state, new ChannelSetup()));
    }

    @Override
    public boolean isSupportedModel(String model) {
        return model.equals("dLive");
    }

    @Override
    public BaseClient<?, ?> createSession() {
        return new DLiveMeterLoader(protocol);
    }

}
