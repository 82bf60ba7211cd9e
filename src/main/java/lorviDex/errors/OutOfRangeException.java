package lorviDex.errors;

import lorviDex.error.SetupException;

/**
 * A numbered part (a mix, a channel...) asked for lies beyond the count the console has.
 */
public class OutOfRangeException extends SetupException {

    /** What was asked for, e.g. "Mix". */
    public final String what;
    /** The number asked for, counted from 1. */
    public final int number;
    /** The count the console has. */
    public final int count;

    public OutOfRangeException(String what, int number, int count) {
        // Example: ("Mix", 9, 8) gives "Mix 9 is out of range (the console has 8)".
        super(what + " " + number + " is out of range (the console has " + count + ")");
        // The parts are kept as fields, so callers need not parse the message.
        this.what = what;
        this.number = number;
        this.count = count;
    }
}
