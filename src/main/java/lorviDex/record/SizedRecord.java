package lorviDex.record;

import lorviDex.packet.ItemsMessage;

/**
 * One of the effect-preset item lists (registry indices 18 to 20), which the device host reads as
 * an {@link ItemsMessage}, and the size that its registration gives it.
 */
public final class SizedRecord extends ItemsMessage {
    /** The size given at registration. */
    public final int size;

    public SizedRecord(byte type, int id, int size) {
        super(type, id);
        // The size is set once at registration; ItemsMessage gets only group and id.
        this.size = size;
    }
}
