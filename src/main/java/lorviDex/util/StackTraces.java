package lorviDex.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns stack traces into text for logs and reports.
 */
public final class StackTraces {

    private StackTraces() {
    }

    /** The stack trace as printed, causes included. */
    public static String stackToString(Throwable error) {
        // A null error gives empty text instead of throwing.
        if (error == null)
            return "";
        StringWriter out = new StringWriter();
        // Closing the writer flushes it, so out holds the whole trace.
        try (PrintWriter writer = new PrintWriter(out)) {
            error.printStackTrace(writer);
        }
        return out.toString();
    }
}
