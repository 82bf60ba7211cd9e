package lorviDex.components;

import lorviDex.host.HostElement;
import lorviDex.protocol.Packet;

/**
 * A console object that the request router addresses by itself and that decodes the packets
 * sent to it.
 */
public abstract class ProcessorBase extends HostElement {

    /**
     * Binds no host here, unlike NamedComponent, which binds one at construction.
     */
    public ProcessorBase() {
    }

    /** The name of the object as shown to the user. */
    public abstract String getDisplayName();

    /**
     * Decodes a packet sent to this object; returns false when the packet was not consumed here.
     */
    public abstract boolean onPacket(Packet packet);
}
