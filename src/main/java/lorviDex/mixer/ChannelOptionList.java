package lorviDex.mixer;

import lorviDex.mixer7.ChannelList;

/**
 * A fixed list of channel colour options, the same for every strip type.
 */
public abstract class ChannelOptionList extends ChannelList {
}
