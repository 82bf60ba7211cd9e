package lorviDex.view;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;

import java.util.List;

/**
 * One view of a console's mixer: a named list of the channels it shows. A console gives its views
 * through {@link ConsoleBase#createViews()}.
 */
public abstract class MixerView {
    protected final ConsoleBase<?> console;
    /** The name the view is listed under. */
    public final String name;

    /**
     * The console and name are fixed for the life of the view, and neither is checked for null
     * here.
     */
    protected MixerView(ConsoleBase<?> console, String name) {
        this.console = console;
        this.name = name;
    }

    /** The channels the view shows, in console order. */
    public abstract List<Channel> getChannels();
}
