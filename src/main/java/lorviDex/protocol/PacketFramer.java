package lorviDex.protocol;

import lorviDex.bytes.ByteReader;

/**
 * The state of splitting a received byte stream into frames: the stage (0 waits for the start
 * byte, 1 reads the header, 2 reads the payload), the bytes still missing in the current stage,
 * the bytes gathered so far and the header of the frame being read. Its owner fills it in and
 * hands finished frames to the callback.
 */
public final class PacketFramer {

    /** Receives finished frames. */
    public interface Callback {
        /** A frame that ended with its header. */
        void onEmptyPacket();

        void onPacket(Packet packet);
    }

    /** The 7 header bytes after the start byte; the buffer grows for longer payloads. */
    private static final int HEADER_BYTES = 7;

    public final Callback callback;
    public final Header header = new Header();
    /**
     * The buffer starts sized for the header alone.
     */
    public final ByteReader buffer = new ByteReader(HEADER_BYTES);
    /**
     * The stage is 0, 1 or 2 as listed above.
     */
    public int stage;
    /**
     * This counts the bytes still missing in the current stage.
     */
    public int remaining;

    public PacketFramer(Callback callback) {
        this.callback = callback;
    }
}
