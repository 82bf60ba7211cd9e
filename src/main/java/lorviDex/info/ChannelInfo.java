package lorviDex.info;

import lorviDex.records.ProcessorConfig;

/**
 * The fixed parameter ids of one kind of channel (plain mixer channels, FX channels), by role; a
 * stage box manager hands it to the parameter sets it builds (see {@code baseProcessor}), where it
 * stands as the route's processor config and is bound to the route's compressor with createFor.
 */
public abstract class ChannelInfo extends ProcessorConfig {
    /**
     * Each subclass returns the fixed ids of one channel kind; the names give only the order of
     * the roles, from primary to septenary.
     */
    public abstract int primaryId();

    public abstract int secondaryId();

    public abstract int tertiaryId();

    public abstract int quaternaryId();

    public abstract int quinaryId();

    public abstract int senaryId();

    public abstract int septenaryId();
}
