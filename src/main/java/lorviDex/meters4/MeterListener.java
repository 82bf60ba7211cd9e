package lorviDex.meters4;

import lorviDex.message3.Message;
import lorviDex.meterview.Runtime;
import lorviDex.sendqueue.SendQueue;
import lorviDex.subscription.SubListener;

/**
 * Subscription listener that also queues meter requests to a sink and decodes meter replies.
 */
public interface MeterListener extends SubListener, Runtime {

    /**
     * Adds sink to feed registered meters to
     * @param messageQueue  sink of buffered meters
     */
    void addSink(SendQueue messageQueue);

    /**
     * Receives a meter message from the mixer
     * @param packet    the message sent
     */
    void onMessage(final Message packet);

}
