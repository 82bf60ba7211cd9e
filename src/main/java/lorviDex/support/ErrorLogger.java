/*
 * Builds one Devson report and saves it to the location given at construction. The report holds a
 * failed flag, the metadata group when given, and the error message and stack trace when an error
 * is given.
 */
package lorviDex.support;

import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.util.StackTraces;

import java.io.File;
import java.io.IOException;

public final class ErrorLogger {
    private final File directory;

    public ErrorLogger(File location) {
        this.directory = location;
    }

    public final void writeReport(Throwable err, DevsonObject metadata) {
        DevsonObject root;
        (root = new DevsonObject()).putBoolean("failed", err != null);

        if (metadata != null) {
            root.putGroup("data", metadata);
        }

        if (err != null) {
            String errMsg;
            // A null message is stored as an empty string, so the "error" key is present whenever
            // an error is.
            if ((errMsg = err.getMessage()) == null) {
                errMsg = "";
            }

            root.putString("error", errMsg);
            root.putString("stack", StackTraces.stackToString(err));
        }

        Devson writer = new Devson();

        // A failed save is printed and not rethrown, so writeReport does not throw because of it.
        try {
            writer.save(root, this.directory);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
