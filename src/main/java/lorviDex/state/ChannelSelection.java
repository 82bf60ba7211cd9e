package lorviDex.state;

import lorviDex.observe.Property;

/**
 * The channel selection of a console, registered in its state store: whether the selection is
 * followed, and the index of the selected channel.
 */
public final class ChannelSelection {

    /** Whether the selection is followed. */
    public final Property<Boolean> enabled;

    /** Index of the selected channel. */
    public final Property<Integer> channelIndex;

    /**
     * Both properties are kept as given, with no check, so a null passes through.
     */
    public ChannelSelection(Property<Boolean> enabled, Property<Integer> channelIndex) {
        this.enabled = enabled;
        this.channelIndex = channelIndex;
    }
}
