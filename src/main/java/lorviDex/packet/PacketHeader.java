package lorviDex.packet;

import lorviDex.protocol.Header;

/**
 * The header of a packet a parameter writer builds: the device link's header, whose kind the
 * builder sends as the packet's command.
 */
public final class PacketHeader extends Header {
}
