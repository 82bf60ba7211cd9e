package lorviDex.channels;

import java.util.function.DoubleSupplier;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;

/**
 * Maps a value that numbers a channel (e.g. a parameter's source) to that channel of a console. The
 * value is read again each time the channel is asked for, so the mapping follows it.
 */
public final class ChannelMapper {
    private DoubleSupplier source;
    private ConsoleBase<?> console;

    /** Follows the value that the supplier gives, as a channel index of the console. */
    public void bind(DoubleSupplier source, ConsoleBase<?> console) {
        this.source = source;
        this.console = console;
    }

    /** The channel the value numbers now, or null when nothing is bound or it numbers none. */
    public Channel getChannel() {
        // Nothing bound, or a console without channels, gives null rather than throwing.
        if (source == null || console == null || console.channels == null) {
            return null;
        }
        // Math.round rounds half up: 2.5 gives 3, 2.4 gives 2, and -0.4 gives 0, which is channel
        // 0.
        int index = (int) Math.round(source.getAsDouble());
        // An index below 0 or past the last channel gives null, never an index exception.
        return index >= 0 && index < console.channels.length ? console.channels[index] : null;
    }
}
