package lorviDex.packets;

/**
 * Header of a packet on the console link: its two-letter packet type (e.g. "JM", "UM", "PV") and
 * the ids of the sending and the receiving end. MixerSession.send stamps both ids onto every
 * packet it sends.
 */
public final class PacketHeader {
    /** Two-letter packet type, which MessageHandler dispatches on. */
    public String type;
    /** Id of the sending end. */
    public int sourceId;
    /** Id of the receiving end. */
    public int targetId;
}
