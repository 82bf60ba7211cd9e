package console;

import java.io.IOException;

/**
 * Console stand-in: one console family as the stand-in answers it (its search, its connection, its
 * values and meters), written from what the app's code for that family sends and parses.
 */
public interface Family {

    /** The family's name on the command line, e.g. "xair". */
    String name();

    /** Starts listening; the stand-in's bind address is {@code standIn.bind}. */
    void start(ConsoleStandIn standIn) throws IOException;

    /** Stops listening and closes its connections. */
    void stop();

    /** The values the family keeps. */
    ValueStore values();

    /** One line: where it listens. */
    String describe();
}
