package lorviDex.remote4;

import lorviDex.protocol.MeterClient;
import lorviDex.transport4.Transport;

/**
 * Meter session client for dLive using the provider's transport.
 */
public final class DLiveMeterLoader extends MeterClient {
    public DLiveMeterLoader(Transport transport) {
        super(transport);
    }
}
