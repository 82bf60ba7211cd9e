package lorviDex.packets;

import lorviDex.protocol.Packet;

/**
 * A frame that a sender hands to the request router with the id of the message it carries; the
 * router sends it with that id as the frame type.
 */
public class OutgoingPacket extends Packet {
    /** Id of the message the frame carries. */
    public int messageId;
}
