package lorviDex.meters4;

import lorviDex.message3.Message;
import lorviDex.metering.MeterSubscription;
import lorviDex.meterview.Runtime;
import lorviDex.sendqueue.SendQueue;
import lorviDex.subscription.SubListener;

/**
 * Subscription listener that also queues meter requests to a sink and decodes meter replies.
 * It is the connection's meter subscription that the pages ask (dispatch2.Dispatcher.getSender),
 * each request on its own: a block type's routes are its meters, the start is its main meters, the
 * envelopes its dynamics meters (which it has no stop for), a reset drops every frame. It keeps no
 * pause of its own.
 */
public interface MeterListener extends SubListener, Runtime, MeterSubscription {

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

    @Override default void addRoute(int type, int... args) { startMeters(type, args); }

    @Override default void removeRoute(int type, int... args) { stopMeters(type, args); }

    @Override default void start(boolean flag) { requestMainMeters(flag); }

    @Override default void startEnvelopes() { requestDynamicsMeters(); }

    @Override default void stop() {}

    @Override default void onEvent(int event) {}

    @Override default void onPause() {}

    @Override default void onResume() {}

    @Override default void reset() { clearFrames(); }
}
