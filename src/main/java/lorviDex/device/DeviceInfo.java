package lorviDex.device;

import lorviDex.client.BaseClient;
import lorviDex.ping.HostTarget;

import java.net.InetAddress;
import java.util.Map;

/**
 * A console found on the network (or attached directly): what it reported about itself, where it
 * is and the client that talks to it.
 */
public class DeviceInfo {
    public String model;
    public String name;
    public String hostName;
    /** Firmware version as the console reports it. */
    public String version;
    public InetAddress address;
    /** -1 while no port is known. */
    public int port = -1;
    public int sequence;
    /** Settings the console reported during discovery. */
    public Map<String, Object> settings;
    /** The client that talks to this console; null until one is made for it. */
    public BaseClient<?, ?> connection;
    private HostTarget target;

    public DeviceInfo() {
    }

    public DeviceInfo(String model, String version, HostTarget target, BaseClient<?, ?> connection) {
        this(model, null, version, target, connection);
    }

    public DeviceInfo(String model, String name, String version, HostTarget target, BaseClient<?, ?> connection) {
        this.model = model;
        this.name = name;
        this.version = version;
        this.target = target;
        this.connection = connection;
        // Only the address is taken from the target; the port stays -1.
        if (target != null) {
            this.address = target.address;
        }
    }

    /**
     * Where to reach the console; made from the address (and the port, when one was found) when
     * the device was filled in field by field.
     */
    public final HostTarget getTarget() {
        // The target is made once and then kept, so a later change to address or port does not
        // reach it.
        if (target == null && address != null) {
            target = new HostTarget(address, port);
        }
        return target;
    }

    /**
     * Whether model, name and version are all known.
     */
    public final boolean isComplete() {
        return model != null && name != null && version != null;
    }

    @Override
    public String toString() {
        // An unknown model or address is printed as "null"; an unknown name is left blank.
        return model + " " + (name != null ? name : "") + " (" + address + ")";
    }
}
