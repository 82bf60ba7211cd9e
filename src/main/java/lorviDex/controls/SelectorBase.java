package lorviDex.controls;

import lorviDex.channel5.Channel;
import lorviDex.layer.ParameterListener;
import lorviDex.mix2.MixContext;

/**
 * Base of the items that pick a channel: a fixed one, the selected one or one of a layer. The
 * subclass works out the channel and hands it to {@link #selectChannel(Channel)}; a control that
 * holds the selector (see {@link #nested}) learns of each change through the listener set with
 * {@link #setListener(ParameterListener)}.
 */
public abstract class SelectorBase extends ControlItem {

    /** The channel picked now; null when there is none. */
    public Channel source;

    /** Set when the selector sits inside another control instead of standing on its own. */
    public boolean nested;

    /** Whether the selector keeps following its source once started; a subclass decides what that means. */
    public boolean following;

    private ParameterListener listener;

    protected SelectorBase(String key, MixContext context) {
        super(key, context);
    }

    /** Sets the one listener that hears of the picked channel; a listener set before is dropped. */
    public final void setListener(ParameterListener listener) {
        // The old listener is removed first, so the selector never reports to two listeners at
        // once.
        if (this.listener != null) {
            removeListener(this.listener);
        }
        this.listener = listener;
        if (listener != null) {
            addListener(listener);
        }
    }

    /** The channel picked now, or null. */
    public final Channel getChannel() {
        return source;
    }

    /** The channel picked now: the channel this item is about. */
    @Override
    public Channel getFormatter() {
        return source;
    }

    /** Picks the channel; the listeners hear of it when it differs from the one picked before. */
    protected final void selectChannel(Channel channel) {
        // Compared by identity: picking the same channel again, or null again, notifies no one.
        if (source == channel) {
            return;
        }
        source = channel;
        notifyChanged(this);
    }

    /** Tells the listeners that the picked channel changed, the origin being the given one. */
    public final void notifyChanged(Object origin) {
        // The flags mark a change without asking for a redraw; refresh does the reverse.
        changeValue(true, false, origin, 0);
    }

    /** Asks the listeners to redraw, e.g. after the label changed. */
    public final void refresh() {
        changeValue(false, true, this, 0);
    }

    /** Works the channel out again from the source; nothing for a selector with a fixed source. */
    public void refreshChannel() {
    }

    /** The source changed its layout (e.g. the layers of the track host): the channel is worked out again. */
    public void onChange() {
        refreshChannel();
    }

    /** Slot index of the picked channel within its layer, or -1 when the selector knows none. */
    public int resolveIndex() {
        // The default here is -1, while RoutableChannel's default index is -99.
        return -1;
    }

    /** Stops the selector when it runs; the listener stays set, so a later start reaches it again. */
    public void dispose() {
        // Only a running selector is stopped, so calling this on a stopped one does nothing.
        if (isActive()) {
            stop();
        }
    }

    /** The picked channel's name, or a dash while there is none. */
    @Override
    public String getLabel() {
        return source != null ? source.toString() : "-";
    }

    @Override
    public String getValueText() {
        return getLabel();
    }
}
