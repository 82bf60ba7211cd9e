package lorviDex.protocol;

import lorviDex.buffer.ByteBuffer2;

/**
 * The firmware version a device reports in its reply to the info request (command 4). Plainest
 * form (nothing gives the layout): the fields are payload words in the order the callers read
 * them, major version first, then the revision (minor in bits 8-15, patch in bits 0-7).
 */
public final class FirmwareInfo {
    public final int major;
    public final int revision;

    public FirmwareInfo(Packet packet) {
        major = word(packet, 0);
        // A revision of 0x0203 is minor 2, patch 3.
        revision = word(packet, 1);
    }

    static int word(Packet packet, int index) {
        // Word index times four is the byte offset, so word 1 starts at byte 4.
        return ByteBuffer2.BigEndian.readInt(packet.payload, index << 2);
    }
}
