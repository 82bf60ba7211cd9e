package lorviDex.command;

/**
 * Receives the callbacks of a console session besides its data messages: blocks of int values
 * addressed by id, their acknowledgements, flags, indices and the life-cycle steps of the
 * session. A runtime that only cares about some of them leaves the others empty.
 */
public interface CommandSink {

    /** A block of values for the given id. */
    void onDataBlock(int id, int... values);

    /** The console acknowledged a block of values for the given id. */
    void onDataAck(int id, int... values);

    /** The session was switched on or off. */
    void onEnabled(boolean enabled);

    /** A new index (e.g. a page or scene) was selected. */
    void onIndex(int index);

    /**
     * The session's life-cycle steps. A sink that does not follow them leaves these bodies empty.
     */
    void onStart();

    void onStop();

    void onReset();

    void onEnd();

    void onFinish();
}
