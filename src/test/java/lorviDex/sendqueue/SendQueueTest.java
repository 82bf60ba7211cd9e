package lorviDex.sendqueue;

import lorviDex.net2.IoChannel;
import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/** Pending packets: sent once on enqueue, then all of them on every pass until removed. */
class SendQueueTest {

    /** Records packets; stops the queue when its send loop delivers the first one of a pass. */
    static class Rec extends IoChannel {
        final List<byte[]> direct = new ArrayList<>(), sent = new ArrayList<>();
        final List<byte[]> loop = Collections.synchronizedList(new ArrayList<>());
        SendQueue queue;
        volatile Thread loopThread;
        final CountDownLatch first = new CountDownLatch(1);
        @Override public void open() { }
        @Override public void connect(InetAddress addr) { }
        @Override public void close() { }
        @Override public void send(byte[] out) { sent.add(out); }
        @Override public void onPacket(byte[] data) {
            if (!"SendLoop".equals(Thread.currentThread().getName())) { direct.add(data); return; }
            loop.add(data);
            if (loopThread == null) { loopThread = Thread.currentThread(); queue.stop(); first.countDown(); }
        }
        List<byte[]> pass() throws InterruptedException {
            queue.start();
            assertTrue(first.await(5, TimeUnit.SECONDS));
            loopThread.join(5000);
            return loop;
        }
    }

    @Test
    void everyPassResendsAllPendingUntilRemoved() throws InterruptedException {
        Rec owner = new Rec();
        SendQueue queue = owner.queue = new SendQueue(owner, 10);
        byte[] a = {1}, b = {2}, c = {3};
        queue.enqueue(a);
        queue.enqueue(b);
        queue.enqueue(c);
        assertEquals(List.of(a, b, c), owner.direct);
        queue.remove(b);
        assertEquals(List.of(a, c), owner.pass());
    }

    @Test
    void trimToLatestKeepsTheNewestPacket() throws InterruptedException {
        Rec owner = new Rec();
        SendQueue queue = owner.queue = new SendQueue(owner, 10);
        byte[] a = {1}, b = {2}, c = {3};
        queue.enqueue(a);
        queue.enqueue(b);
        queue.enqueue(c);
        queue.trimToLatest();
        assertEquals(List.of(c), owner.pass());
    }

    /** A restart (stop, then start) leaves one send loop: the earlier one ends. */
    @Test
    void restartEndsTheEarlierLoop() throws InterruptedException {
        LinkedBlockingQueue<Thread> loops = new LinkedBlockingQueue<>();
        SendQueue queue = new SendQueue(new Rec() {
            @Override public void onPacket(byte[] data) { loops.add(Thread.currentThread()); }
        }, 10);
        queue.enqueue(new byte[] {1});
        loops.clear();
        queue.start();
        Thread earlier = loops.poll(5, TimeUnit.SECONDS);
        queue.stop();
        queue.start();
        earlier.join(2000);
        boolean ended = !earlier.isAlive();
        queue.stop();
        assertTrue(ended);
    }

    @Test
    void resendModeUsesTheChannelSend() {
        Rec owner = new Rec();
        SendQueue queue = new SendQueue(owner, 10);
        queue.resendMode = true;
        byte[] a = {1};
        queue.enqueue(a);
        assertEquals(List.of(a), owner.sent);
        assertTrue(owner.direct.isEmpty());
    }
}
