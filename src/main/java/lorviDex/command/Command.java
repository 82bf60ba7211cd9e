package lorviDex.command;

/**
 * A command a codec factory creates for the console: the command byte that selects it on the wire
 * and, for the buffered ones, the payload built for it.
 */
public interface Command {

    /** The command byte. */
    byte getType();
}
