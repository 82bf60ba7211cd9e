package lorviDex.record;

import lorviDex.param.ChannelNameParam;

/**
 * The channel-name record (registry indices 0 and 1), which the value writer fills and sends as a
 * {@link ChannelNameParam}.
 */
public final class InfoRecord extends ChannelNameParam {

    /**
     * Group and id pass unchanged to ChannelNameParam.
     */
    public InfoRecord(byte type, int id) {
        super(type, id);
    }
}
