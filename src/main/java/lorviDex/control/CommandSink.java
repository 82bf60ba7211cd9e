package lorviDex.control;

/**
 * Takes the commands that change or query values on a console, addressed by attribute id.
 * Commands between {@link #begin()} and {@link #commit()} go out as one batch.
 */
public interface CommandSink {

    /** Sends the values of an attribute at once. */
    void sendValues(int attributeId, int... data);

    /** Queues the values of an attribute, to be sent with the next batch. */
    void queueValues(int attributeId, int... data);

    /** Whether stereo pairs are addressed as one mono attribute. */
    void setMono(boolean mono);

    /** Asks the console for the current values of an attribute. */
    void request(int attributeId);

    /** Starts a batch. */
    void begin();

    /** Sends the batch started with {@link #begin()}. */
    void commit();

    /** Asks the console for all values again. */
    void refresh();

    /** Holds back commands until the next {@link #begin()}. */
    void pause();

    /** Lets go of the connection; no command is sent afterwards. */
    void release();
}
