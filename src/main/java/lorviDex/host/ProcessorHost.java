package lorviDex.host;

/**
 * An object on the console that holds parameters: it sits in one channel and is addressed by its
 * object path.
 */
public interface ProcessorHost {
    /**
     * The id the object is written under; HostElement reports -1 until it has one.
     */
    int getId();

    /** The channel the object belongs to. */
    int getChannelId();

    /**
     * The console channel console2.SyncManager files the object under; the sync asks the console
     * only for the ids of the objects filed under no enabled channel. Every write to an object
     * needs its id (channels2.ParameterRouter drops one without), so no object is filed under a
     * channel: -1. (Its id, which the sync filed it under before, is no channel: the ids start at
     * 101, and the channels of the larger consoles run past it, the iLive's to 109.)
     */
    default int channelId() {
        return -1;
    }

    /** Path of the object on the console. */
    String objectId();

    /**
     * May be null, as for a HostElement with no name given.
     */
    String getName();
}
