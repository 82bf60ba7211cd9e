package lorviDex.logging3;

import lorviDex.util3.MainThreadExecutor;
import lorviDex.logging.Log;
import lorviDex.logging.LogBroadcaster;
import lorviDex.logging.Throttle;

/**
 * IMPORTANT: Overflowing queue might occur when blocking operations are executed inside queue items (delays etc).
 */
public final class MessageQueue extends MainThreadExecutor {

    private final Throttle logger = new Throttle();

    public MessageQueue(String name) {
        super(name);
    }

    /**
     * Every queued item passes through here (offer and post both end in enqueue), so an overflow
     * is logged whichever way the item arrived.
     */
    @Override
    public final boolean enqueue(Runnable runnable) {
        // A rejected runnable is not retried; the caller only learns of it through the false
        // return value.
        if (!super.enqueue(runnable)) {
            // Throttled so a queue that stays full does not flood the log with one line per
            // rejected item.
            logger.runThrottled(() -> LogBroadcaster.error("MessageQueue", "Message queue is overflowing"));
            return false;
        }
        return true;
    }

    @Override
    public final void onError(Throwable t) {
        Log.error(t);
    }

    // offer(Object) is inherited: it casts to Runnable (a ClassCastException for anything else)
    // and hands the item to enqueue above.
}
