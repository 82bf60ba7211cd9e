package lorviDex.errors;

/**
 * Marks an error whose message is meant for the log and the user as it is, without its stack
 * trace.
 */
public interface LoggableError {

    /** The message to log. */
    String getMessage();
}
