package lorviDex.base;

import lorviDex.mixer14.ChannelLayout;

/**
 * Base of the offset maps that address a position by a single slot offset (e.g. the DCA levels and
 * mutes): the layout the offsets are worked out from and the position; subclasses give the
 * arithmetic of {@link #offsetFor(int)}.
 *
 * Like the other offset maps it is bound to the console object it reads from (see
 * {@link #withHost}) and is handed out as a {@link lorviDex.sources.ChannelSource}. Its only
 * addresses are the slots of its position, so a channel's address is the address of that slot;
 * it has no banks, steps, bases or texts, and those lookups give -1 and null as in
 * {@link AbstractOffsetMap}.
 */
public abstract class BaseOffsetMap extends AbstractOffsetMap {

    /** A map at the given position, on the layout's main route (as {@code OffsetMap}'s two-argument form). */
    protected BaseOffsetMap(ChannelLayout layout, int index) {
        // The main route is the layout's input bus, and the position is kept as the base's
        // instance, which getIndex returns.
        super(layout, layout.inputBus, index);
    }

    /** The address of the given slot of this position. */
    public abstract int offsetFor(int slot);

    public final ChannelLayout getLayout() {
        return layout;
    }

    public final int getIndex() {
        return instance;
    }

    /** The address of the given channel: that of its slot, see {@link #offsetFor(int)}. */
    @Override
    public int channelOffset(int channel) {
        // A channel number is used as the slot number, so channel 3 has the address of slot 3.
        return offsetFor(channel);
    }

    /**
     * This map has no banks, steps, bases or names; -1 and null tell callers that the lookup does
     * not apply here.
     */
    @Override
    public int bankOffset(int bank) {
        return -1;
    }

    @Override
    public int stepOffset(int step) {
        return -1;
    }

    @Override
    public int primaryBase() {
        return -1;
    }

    @Override
    public int secondaryBase() {
        return -1;
    }

    @Override
    public int tertiaryBase() {
        return -1;
    }

    @Override
    public String nameAt(int channel) {
        return null;
    }

    @Override
    public String labelAt(int channel) {
        return null;
    }

    @Override
    public String shortNameAt(int channel) {
        return null;
    }

    @Override
    public String valueNameAt(int channel) {
        return null;
    }
}
