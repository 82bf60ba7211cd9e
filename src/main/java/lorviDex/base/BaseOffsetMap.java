package lorviDex.base;

import lorviDex.mixer14.ChannelLayout;

/**
 * Base of the offset maps that address a position by a single slot offset (e.g. the DCA levels and
 * mutes): the layout the offsets are worked out from and the position; subclasses give the
 * arithmetic.
 */
public abstract class BaseOffsetMap {

    /** The layout whose counts the offsets are worked out from. */
    protected final ChannelLayout layout;

    /** The position this map addresses. */
    protected final int index;

    protected BaseOffsetMap(ChannelLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    /** The address of the given slot of this position. */
    public abstract int offsetFor(int slot);

    public final ChannelLayout getLayout() {
        return layout;
    }

    public final int getIndex() {
        return index;
    }
}
