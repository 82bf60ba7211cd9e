package lorviDex.items;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer.MixTarget;
import lorviDex.strip3.StripControl;

/**
 * Shows the channel a strip is bound to in the view of one strip item; made by the item's
 * factory for each strip.
 */
public abstract class ItemRenderer<V> {

    /** The widget this renderer updates. */
    public final V view;
    /** The strip item factory that made this renderer, holding the item's settings. */
    public final StripControl<?> factory;

    protected ItemRenderer(V view, StripControl<?> factory) {
        // A renderer stays bound to one view and the factory that made it for its whole life.
        this.view = view;
        this.factory = factory;
    }

    /**
     * Updates the view for the channel now shown by the strip.
     *
     * @param index the strip's index, or -1 when the channel itself has changed
     */
    public abstract void apply(Channel channel, MixTarget node, int index, ConsoleBase<?> console);

}
