package lorviDex.channel;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.slot.SlotState;
import lorviDex.strip3.StripControl;

/**
 * Shows the channel a strip is bound to in the widget of one strip item; made by the item for
 * each strip.
 */
public abstract class Renderer<V> {

    /** The widget this renderer updates. */
    protected final V target;
    /** The strip item that made this renderer. */
    protected final StripControl<?> item;

    /**
     * A renderer belongs to one widget and one strip item for its whole life; neither can be
     * swapped later.
     */
    protected Renderer(V target, StripControl<?> item) {
        this.target = target;
        this.item = item;
    }

    /** The widget this renderer updates. */
    public final V getTarget() {
        // The binding made around this renderer uses this widget as its target, so it must not
        // change.
        return target;
    }

    /**
     * Updates the widget for the channel now shown by the strip.
     *
     * @param state the state of the strip's slot
     * @param index the strip's index, or -1 when the channel itself has changed
     */
    public abstract void update(Channel channel, SlotState state, int index, ConsoleBase<?> console);

    /**
     * Binds the widget to the value of the strip's slot (the level its fader moves, over the range
     * of the state); the item is bound before each update. Renderers without such a widget ignore it.
     */
    public void bind(Property<Float> level, SlotState state) {
    }

}
