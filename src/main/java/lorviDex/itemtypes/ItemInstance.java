package lorviDex.itemtypes;

import lorviDex.channel5.Channel;
import lorviDex.mixer.MixTarget;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.strip3.ControlBinding;
import lorviDex.widgets.Widget;

/**
 * The widget of one {@link ItemType} in one strip, drawn for the channel the strip shows.
 */
public abstract class ItemInstance<V extends Widget> extends ControlBinding<V> {

    /** The widget this instance draws. */
    protected final V view;

    protected ItemInstance(V view, ItemType<V> type) {
        super(view, type);
        // Kept with the subclass's own widget type V.
        this.view = view;
    }

    /**
     * Draws the widget for the channel now shown by the strip.
     *
     * @param index the strip's index, or -1 when the channel itself has changed
     */
    public abstract void draw(Channel channel, MixTarget target, int index, ConsoleBase<?> console);

    @Override
    public final void handleEvent(Channel channel, MixTarget id, int index, ConsoleBase<?> console) {
        draw(channel, id, index, console);
    }
}
