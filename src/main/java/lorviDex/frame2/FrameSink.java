package lorviDex.frame2;

import lorviDex.packets.Packet;

/**
 * Receives frames decoded by a {@link FrameReader}.
 *
 * <p>Fragmented frames are delivered once all of their parts have been reassembled.
 */
public interface FrameSink {

    /**
     * Called with each decoded frame.
     *
     * @param frame The decoded frame.
     */
    void deliver(Packet frame);

    /**
     * Called to reject a frame.
     *
     * @param frame The rejected frame.
     */
    void reject(Packet frame);
}
