package lorviDex.remote;

import java.net.InetAddress;

import lorviDex.devices2.RoutingDevice;
import lorviDex.refresh.RefreshRuntime;

/**
 * The per-connection part of a routing console: the console and the address of the device the
 * connection reaches.
 */
public final class RoutingTarget implements RefreshRuntime {
    /** Address of the connected device; null when the client does not know it. */
    public final InetAddress endpoint;
    public final RoutingDevice console;

    /**
     * Neither argument is checked; endpoint is null where the client lacks the address.
     */
    public RoutingTarget(InetAddress endpoint, RoutingDevice console) {
        this.endpoint = endpoint;
        this.console = console;
    }
}
