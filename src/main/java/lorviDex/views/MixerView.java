package lorviDex.views;

import lorviDex.events.EventBus;
import lorviDex.mixer7.ConsoleBase;

/**
 * Root of the views of one connected console: the console they show and the bus they are told
 * about its life on. The mix service makes it when a console is connected; before it closes the
 * view it posts event 1 on the bus, so every view releases what it holds of the console.
 */
public class MixerView {

    /** Where the views of this console listen; event 1 tells them to release the console. */
    public final EventBus eventBus;

    /**
     * Not final, because close() clears it so the view stops holding the console.
     */
    private ConsoleBase<?> console;

    public MixerView(ConsoleBase<?> console, EventBus eventBus) {
        this.console = console;
        this.eventBus = eventBus;
    }

    /** The console shown, or null once the view is closed. */
    public ConsoleBase<?> getConsole() {
        return console;
    }

    /** Whether {@link #close()} has not been called yet. */
    public boolean isOpen() {
        // Open and closed are told apart only by a null console, so a view made with a null
        // console reads as closed from the start.
        return console != null;
    }

    /** Lets go of the console, so a disconnected console is not kept alive through its views. */
    public void close() {
        console = null;
    }
}
