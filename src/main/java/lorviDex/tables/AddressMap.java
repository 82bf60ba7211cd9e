package lorviDex.tables;

import lorviDex.base.AbstractOffsetMap;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing.BusRouteConfig;

/**
 * Offset map whose subclasses give every address and text under the other names of
 * {@link AbstractOffsetMap} (raw, alt, base and third offsets, index offset and slot; name, title,
 * description and hint). The channel-source members lead to those names, so both views give the
 * same addresses.
 */
public abstract class AddressMap extends AbstractOffsetMap {

    /** A map for the first position (0) of the given bus. */
    protected AddressMap(ChannelLayout layout, BusRouteConfig busConfig) {
        // Delegates with position 0.
        this(layout, busConfig, 0);
    }

    protected AddressMap(ChannelLayout layout, BusRouteConfig busConfig, int instance) {
        super(layout, busConfig, instance);
    }

    /**
     * The named getters are the abstract part; the channel-source methods below are final and only
     * forward to them. As a result a subclass cannot make the two views give different addresses
     * or texts.
     */
    @Override
    public abstract int getRawOffset(int index);

    @Override
    public abstract int getAltOffset();

    @Override
    public abstract int getBaseOffset();

    @Override
    public abstract int getThirdOffset();

    @Override
    public abstract int getIndexOffset(int index);

    @Override
    public abstract int getIndexSlot(int index);

    @Override
    public abstract String getName(int index);

    @Override
    public abstract String getTitle(int index);

    @Override
    public abstract String getDescription(int index);

    @Override
    public abstract String getHint(int index);

    // --- Channel-source view ---

    @Override
    public final int stepOffset(int step) {
        // Each bridge passes its argument on unchanged: a step, channel or bank number is used as
        // the index of the named getter.
        return getRawOffset(step);
    }

    @Override
    public final int primaryBase() {
        return getAltOffset();
    }

    @Override
    public final int secondaryBase() {
        return getBaseOffset();
    }

    @Override
    public final int tertiaryBase() {
        return getThirdOffset();
    }

    @Override
    public final int channelOffset(int channel) {
        return getIndexOffset(channel);
    }

    @Override
    public final int bankOffset(int bank) {
        return getIndexSlot(bank);
    }

    @Override
    public final String nameAt(int channel) {
        return getName(channel);
    }

    @Override
    public final String valueNameAt(int channel) {
        return getTitle(channel);
    }

    @Override
    public final String labelAt(int channel) {
        return getDescription(channel);
    }

    @Override
    public final String shortNameAt(int channel) {
        return getHint(channel);
    }
}
