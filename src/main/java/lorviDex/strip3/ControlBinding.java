package lorviDex.strip3;

/**
 * Observe channel and change ui element
 */
public abstract class ControlBinding<T extends lorviDex.widgets.Widget> {

    /**
     * Both are fixed at construction; StripLayout reads control.channelConfig to size the element.
     */
    public final T element;
    public final StripControl<?> control;

    public ControlBinding(T element, StripControl<?> control) {
        this.element = element;
        this.control = control;
    }

    /**
     * Update the ui element for the given channel
     * @param eventArgs reference to audio channel
     * @param index -1 if channel has changed
     */
    public abstract void handleEvent(lorviDex.channel5.Channel eventArgs, lorviDex.mixer.MixTarget id, int index, lorviDex.mixer7.ConsoleBase<?> console);

}
