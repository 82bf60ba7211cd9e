/*
 * Keeps packets pending until removed and sends them again on a timer: enqueue sends a packet at
 * once and keeps it, and the thread from start sends every pending packet each intervalMs.
 * resendMode picks the owner's send or onPacket for every send.
 */
package lorviDex.sendqueue;

import lorviDex.net2.IoChannel;

import java.util.ArrayList;
import java.util.List;

public final class SendQueue implements Runnable {
    private final List<byte[]> pending = new ArrayList<byte[]>();
    private volatile Thread thread;
    private final int intervalMs;
    private volatile boolean running = false;
    public boolean resendMode = false;
    private final IoChannel owner;

    public SendQueue(IoChannel aOwner, int aIntervalMs) {
        owner = aOwner;
        intervalMs = aIntervalMs;
    }

    public final void enqueue(byte[] packet) {
        synchronized (pending) {
            pending.add(packet);
            dispatch(packet);
        }
    }

    public final void remove(byte[] data) {
        synchronized (pending) {
            // Matching is by array identity, so pass the same array that was enqueued.
            pending.remove(data);
        }
    }

    public final void trimToLatest() {
        synchronized (pending) {
            int len = pending.size();
            if (len > 1) {
                // Keeps only the last element, the newest packet still pending.
                pending.subList(0, len - 1).clear();
            }
        }
    }

    public final void clearPending() {
        synchronized (pending) {
            pending.clear();
        }
    }

    public final void start() {
        // Stopping first leaves at most one loop running.
        stop();

        running = true;
        thread = new Thread(this, "SendLoop");
        thread.start();
    }

    public final void stop() {
        if (null != thread) {
            running = false;
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public final void run() {
        // A loop whose thread is no longer the current one exits, so a restart retires the old
        // loop. Packets go out under the lock, so enqueue and remove wait for a pass to end.
        while (running && Thread.currentThread() == thread) {
            synchronized (pending) {
                for (byte[] pk : pending) {
                    dispatch(pk);
                }
            }
            try {
                Thread.sleep(intervalMs);
            } catch (InterruptedException ignored) {}
        }
    }

    private void dispatch(byte[] packet) {
        if (resendMode) {
            owner.send(packet);
        } else {
            owner.onPacket(packet);
        }
    }
}
