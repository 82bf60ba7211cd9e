package lorviDex.host;

/**
 * An object on the console that holds parameters: it sits in one channel and is addressed by its
 * object path.
 */
public interface ProcessorHost {
    int getId();

    /** The channel the object belongs to. */
    int getChannelId();

    /** Path of the object on the console. */
    String objectId();

    String getName();
}
