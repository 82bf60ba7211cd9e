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

    @Override
    public final boolean offer(Runnable runnable) {
        // A rejected runnable is not retried; the caller only learns of it through the false
        // return value.
        if (!super.offer(runnable)) {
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

    @Override
    public final boolean enqueue(Object o) {
        // Anything that is not a Runnable fails here with a ClassCastException instead of
        // returning false.
        return offer((Runnable) o);
    }
}
