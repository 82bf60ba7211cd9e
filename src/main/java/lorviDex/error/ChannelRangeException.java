package lorviDex.error;

/**
 * Thrown when a channel number asked for is beyond the channels of that kind the console has,
 * e.g. mix 17 on a console with 16 mixes.
 */
public class ChannelRangeException extends SetupException {

    /** Kind of channel, e.g. "Mix" or "StMix". */
    public final String type;
    /** The one-based channel number asked for. */
    public final int number;
    /** The number of channels of the kind the console has. */
    public final int count;

    public ChannelRangeException(String type, int number, int count) {
        // The message reads e.g. "Mix 17 is out of range, the console has 16".
        super(type + " " + number + " is out of range, the console has " + count);
        // The parts of the message are also kept apart for callers.
        this.type = type;
        this.number = number;
        this.count = count;
    }
}
