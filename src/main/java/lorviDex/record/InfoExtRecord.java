package lorviDex.record;

import lorviDex.param.ChannelColorParam;

/**
 * The channel-colour record (registry index 2), which the value writer fills and sends as a
 * {@link ChannelColorParam}.
 */
public final class InfoExtRecord extends ChannelColorParam {

    /**
     * Group and id pass unchanged to ChannelColorParam.
     */
    public InfoExtRecord(byte type, int id) {
        super(type, id);
    }
}
