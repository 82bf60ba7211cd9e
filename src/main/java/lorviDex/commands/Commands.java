package lorviDex.commands;

/**
 * A command set of a console family that names its follow and solo modes.
 */
public interface Commands extends CommandSet {
}
