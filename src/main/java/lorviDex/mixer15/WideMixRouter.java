/*
 * Same router as MixRouter but with 32 USB output ports instead of 24, registered under the
 * service key cRou.
 */
package lorviDex.mixer15;

import lorviDex.client.BaseClient;
import lorviDex.devices2.RoutingDevice;
import lorviDex.service2.ServiceKey;

@ServiceKey(value = "cRou")
public final class WideMixRouter extends MixRouter {
    public WideMixRouter(BaseClient<?, ?> client, RoutingDevice device) {
        super(client, device);
    }

    @Override
    protected final int getPortCount() {
        return 32;
    }
}
