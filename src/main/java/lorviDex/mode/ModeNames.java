package lorviDex.mode;

import lorviDex.commands.CommandSet;

/**
 * The names of the follow and solo modes of a console model, as its mixer reports them with its
 * commands.
 */
public interface ModeNames extends CommandSet {
}
