package lorviDex.surface;

import lorviDex.metering.MeterSubscription;

/**
 * Follows a control surface session: its start and stop, pause and resume, the selected index and
 * the items added to or removed from a class of items (each given with its class and values).
 * The console builds it as the runtime of its connection (see ConsoleBase.createRuntime); it is
 * the connection's meter subscription (dispatch2.Dispatcher.getSender) under these names: a
 * route is an item class, the start and stop the session's, an event a selection, a reset the
 * session's; it has no envelopes of its own.
 */
public interface SurfaceListener extends MeterSubscription {

    /** The item with the given index was selected. */
    void onSelected(int index);

    /** The session started. */
    void onStart(boolean flag);

    void onStop();

    /** Items of the class were added. */
    void onAdded(int itemClass, int... values);

    /** Items of the class were removed. */
    void onRemoved(int itemClass, int... values);

    void onPause();

    void onResume();

    /** The session state was reset. */
    void onReset();

    /** The session was closed for good. */
    void onClose();

    /**
     * A meter route reaches the session as an item class: the route type is the class, its
     * arguments the values.
     */
    @Override default void addRoute(int type, int... args) { onAdded(type, args); }

    @Override default void removeRoute(int type, int... args) { onRemoved(type, args); }

    @Override default void start(boolean flag) { onStart(flag); }

    /**
     * Empty, since the session has no envelopes; starting them does nothing.
     */
    @Override default void startEnvelopes() {}

    @Override default void stop() { onStop(); }

    /**
     * The event number is taken as the selected index.
     */
    @Override default void onEvent(int event) { onSelected(event); }

    @Override default void reset() { onReset(); }
}
