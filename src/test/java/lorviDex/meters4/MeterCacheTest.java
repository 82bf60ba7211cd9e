package lorviDex.meters4;

import lorviDex.net2.IoChannel;
import lorviDex.sendqueue.SendQueue;
import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

/** One meter request per class; a new sink gets the current requests replayed. */
class MeterCacheTest {

    /**
     * Records every packet handed to onPacket; send does nothing.
     */
    static final class Rec extends IoChannel {
        final List<byte[]> got = new ArrayList<>();
        @Override public void open() { }
        @Override public void connect(InetAddress addr) { }
        @Override public void close() { }
        @Override public void send(byte[] out) { }
        @Override public void onPacket(byte[] data) { got.add(data); }
    }

    /**
     * A cache built from another replays that one's stored frames to the new owner. byte[]
     * equality is identity, so the sets compare the very arrays stored.
     */
    private static Set<byte[]> replayed(MeterCache cache) {
        Rec owner = new Rec();
        new MeterCache(new SendQueue(owner, 1000), cache);
        return Set.copyOf(owner.got);
    }

    @Test
    void newerFrameReplacesOlderOfSameClass() {
        Rec owner = new Rec();
        MeterCache cache = new MeterCache(new SendQueue(owner, 1000));
        byte[] a = {1}, b = {2}, c = {3};
        cache.storeFrame(1, a);
        cache.storeFrame(1, b);
        cache.storeFrame(2, c);
        // Every store is sent at once, including a, which b later replaces.
        assertEquals(List.of(a, b, c), owner.got);
        // Only the newest frame per class is kept: b replaced a.
        assertEquals(Set.of(b, c), replayed(cache));
        cache.removeFrame(2);
        // Removing a class already gone does nothing.
        cache.removeFrame(2);
        assertEquals(Set.of(b), replayed(cache));
        cache.clearFrames();
        assertTrue(replayed(cache).isEmpty());
    }
}
