package lorviDex.messages;

import lorviDex.protocol.MixerItem;

/**
 * The item in which a console tells who it is: the kind of console (its model number) and its
 * name.
 */
public final class DeviceIdentity implements MixerItem {
    /** The model number of the console. */
    public int kind;
    /**
     * The name is null until it is set, and getName returns it as held.
     */
    public String name;

    public String getName() {
        return name;
    }
}
