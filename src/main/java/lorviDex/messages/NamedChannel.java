package lorviDex.messages;

import lorviDex.protocol.MixerCommand;
import lorviDex.protocol.MixerItem;

/**
 * The mixer session's channel name item: the bus and index of a channel and its name. The session
 * keeps it by type id; the parameter handler fills in bus, index and name and hands it back to the
 * session to send.
 */
public final class NamedChannel implements MixerItem, MixerCommand {
    /**
     * The kept instance is reused, so its fields hold the last values until they are filled in
     * again.
     */
    public byte bus;
    public int index;
    public String name;
}
