/*
 * Connection for consoles that report the model name "Avantis", matched exactly and
 * case-sensitively. It builds its transport on a fresh MeterHolder's StateMessage and opens each
 * session as a ControllerImpl over its protocol.
 */
package lorviDex.metering;

import lorviDex.channels2.ConsoleConnection;
import lorviDex.console2.ChannelSetup;
import lorviDex.client.BaseClient;
import lorviDex.devson.DevsonObject;
import lorviDex.transport4.Transport;
import lorviDex.wire.codec.ProtocolFactory;

public final class AvantisConnection extends ConsoleConnection {
    public AvantisConnection(DevsonObject root) {
        super(root, new ProtocolFactory(), new Transport(new MeterHolder().state, new ChannelSetup()));
    }

    @Override
    public final boolean isSupportedModel(String household) {
        return household.equals("Avantis");
    }

    @Override
    public final BaseClient<?, ?> createSession() {
        return new ControllerImpl(this.protocol);
    }


}
