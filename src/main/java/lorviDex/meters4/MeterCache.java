package lorviDex.meters4;

import lorviDex.sendqueue.SendQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of meters
 *
 */
public final class MeterCache {

    // Frames to feed to client
    private final Map<Integer, byte[]> frames = new HashMap();

    // Frame receiver
    private final SendQueue sink;

    /**
     * Cache of meters
     * @param sink  receiver of frames
     */
    public MeterCache(SendQueue sink) {
        // Starts with no frames; the sink gets only frames stored later.
        this.sink = sink;
    }

    /**
     * Copy-constructor for sink transfer
     * @param sink  new receiver of frames
     * @param copy  cache to copy frames from
     */
    public MeterCache(SendQueue sink, MeterCache copy) {
        // The old cache keeps its frames, but only the new sink is fed from here on.
        this.sink = sink;

        // Copy frames, transfer to new queue
        synchronized(copy.frames) {
            // Locking the source map stops a concurrent store changing it mid-copy.
            frames.putAll(copy.frames);
        }
        // Replays every remembered request into the new sink, so active meters continue after a
        // sink change.
        for(byte[] frame : frames.values()) {
            sink.enqueue(frame);
        }
    }

    /**
     * Stores frame in meter list
     * @param meterClass    meter class
     * @param storedFrame   frame to remember
     */
    public final void storeFrame(int meterClass, byte[] storedFrame) {
        // One frame per meter class: a newer request replaces the queued older one.
        synchronized (frames) {
            // Remove any old frame for this meter
            byte[] oldFrame;
            if ((oldFrame = frames.get(meterClass)) != null) {
                sink.remove(oldFrame);
            }
            frames.put(meterClass, storedFrame);
            // Also add to queue
            sink.enqueue(storedFrame);
        }
    }

    /**
     * Clears meters from client
     */
    public final void clearFrames() {
        synchronized (frames) {
            // Queued data is trimmed and stored requests removed before forgetting frames so no stored request stays queued.
            sink.trimToLatest();
            for (byte[] frame : frames.values()) {
                sink.remove(frame);
            }
            frames.clear();
        }
    }

    /**
     * Removes frame from stored list and source
     * @param meterClass    meter class index
     */
    public final void removeFrame(int meterClass) {
        synchronized (frames) {
            byte[]frame;
            // Unknown meter classes are ignored, so repeated stops do nothing.
            if((frame = frames.remove(meterClass)) == null) {
                return;
            }
            sink.remove(frame);
        }
    }
}
