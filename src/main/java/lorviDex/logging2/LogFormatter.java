/*
 * Formats a log record as one line: timestamp in milliseconds, level name, a level-dependent
 * indent, then the message, followed by the stack trace if an exception is attached.
 */
package lorviDex.logging2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public final class LogFormatter extends Formatter {

    @Override
    public final String format(LogRecord record) {

        StringBuilder sb = new StringBuilder();

        sb.append(String.valueOf(record.getMillis()));
        sb.append(" ");

        final String rawMsg = formatMessage(record);

        sb.append(record.getLevel().getLocalizedName());
        sb.append(": ");

        // Lower levels are indented further: SEVERE (1000) gives 0 spaces, WARNING (900) gives 1,
        // INFO (800) gives 2 and FINE (500) gives 5.
        final int indent = (1000 - record.getLevel().intValue()) / 100;
        for (int i = 0; i < indent; i++) {
            sb.append(" ");
        }

        sb.append(rawMsg);
        sb.append("\n");

        // The stack trace goes after the message's newline, on lines of its own.
        if (record.getThrown() != null) {
            try {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                record.getThrown().printStackTrace(pw);
                pw.close();
                sb.append(sw.toString());
            }
            catch (Exception ignored) {
            }
        }

        return sb.toString();
    }
}
