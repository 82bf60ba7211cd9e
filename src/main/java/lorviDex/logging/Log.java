package lorviDex.logging;

import lorviDex.devson.Devson;
import lorviDex.devson.Reflector;
import lorviDex.log.ErrorHandler;
import lorviDex.log.SystemInfo;
import lorviDex.service.NamedTimestamp;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Error reporting of the app. The one instance catches uncaught exceptions, writes each error as
 * a report file that {@link #pendingReportFiles()} lists until it has been sent through
 * {@link #client}, and lets the subclass react (for example by asking the user to restart). The
 * static helpers report through the instance when there is one, else print the stack trace.
 */
public abstract class Log implements Thread.UncaughtExceptionHandler {

    /**
     * Read by the static helpers from any thread; the last log built is the one they use.
     */
    private static volatile Log instance;
    /** Start of the current foreground session in ms, 0 while none runs. */
    private static volatile long sessionStart;

    /** The handler that was installed before this one; the subclass falls back to it. */
    protected final Thread.UncaughtExceptionHandler defaultHandler;
    /** Sends stored reports. */
    public final ErrorHandler client;
    protected final String id;
    protected final NamedTimestamp version;
    protected final SystemInfo system;
    private final File reportDir;

    protected Log(String id, NamedTimestamp version, SystemInfo system, ErrorHandler handler) {
        this.id = id;
        this.version = version;
        this.system = system;
        this.client = handler;
        // Read here, before this log's installHandler can replace it, so the fallback never points
        // back at this log.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Without an earlier handler, falls back to what the JVM prints for an uncaught exception.
        this.defaultHandler = previous != null ? previous : (t, e) -> {
            System.err.print("Exception in thread \"" + t.getName() + "\" ");
            e.printStackTrace();
        };
        // Reports are kept under the data folder, beside the telemetry that is sent with them.
        this.reportDir = new File(lorviDex.utility.UtilityProvider.backend.getDataDir(), "reports");
        // Set before a subclass constructor has finished, so a report made meanwhile already goes
        // through this log.
        instance = this;
    }

    public static Log getInstance() {
        return instance;
    }

    public abstract String getBuildInfo();

    public abstract String getAppVersion();

    /** Called after a fatal error's report was written. */
    public abstract void handleError(String name, Thread t, Throwable thr, String message);

    public abstract void onAppNotResponding();

    /** Makes this log the handler of uncaught exceptions on every thread. */
    protected final void installHandler() {
        // This handles only threads without a handler of their own; threads that set one keep it.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /** An uncaught exception is reported as a crash. */
    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        // The JVM still ends the thread after this returns.
        reportError(t, e, "crash");
    }

    /** Writes the report of a fatal error and hands it to {@link #handleError}. */
    public final void reportError(Thread t, Throwable thr, String message) {
        report(t, thr, message);
        // Runs after the file is written, so the report exists when the subclass reacts. The name
        // reads like "IllegalStateException: message", or ends in "null" when there is no message.
        handleError(thr.getClass().getSimpleName() + ": " + thr.getMessage(), t, thr, message);
    }

    /** Writes a report file for the error; a failed write only prints the error. */
    public final void report(Thread t, Throwable thr, String tag) {
        String text = buildReport(t, thr, tag);
        try {
            Files.createDirectories(reportDir.toPath());
            // Names look like report-<ms>-crash.txt. pendingReportFiles matches this prefix and
            // suffix, and sorts on the time that starts the name.
            File file = new File(reportDir, "report-" + System.currentTimeMillis() + "-" + tag + ".txt");
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // On a failed write the reported error is printed so it is not lost; the write failure
            // itself is dropped.
            thr.printStackTrace();
        }
    }

    /** The stored reports not sent yet, oldest first. */
    public final List<File> pendingReportFiles() {
        // Other files in the folder are ignored. listFiles gives null when the folder is missing
        // or unreadable.
        File[] files = reportDir.listFiles((dir, name) -> name.startsWith("report-") && name.endsWith(".txt"));
        if (files == null) return new ArrayList<>();
        // Names compare as text, so this is oldest first while the millisecond counts have the
        // same number of digits.
        Arrays.sort(files);
        // A new list, so the caller may remove entries from it as reports are sent.
        return new ArrayList<>(Arrays.asList(files));
    }

    private String buildReport(Thread t, Throwable thr, String tag) {
        StringWriter out = new StringWriter();
        PrintWriter w = new PrintWriter(out);
        w.println("App: " + id + " " + getAppVersion());
        String build = getBuildInfo();
        if (build != null) w.println("Build: " + build);
        if (version != null) w.println("Version: " + version.name + " (" + version.timestamp + ")");
        if (system != null) w.print(system.describe());
        w.println("Tag: " + tag);
        // Read once, so an end() between the test and the subtraction cannot give a time measured
        // from 0.
        long start = sessionStart;
        if (start != 0) w.println("Session: " + (System.currentTimeMillis() - start) + " ms");
        w.println("Thread: " + t.getName());
        thr.printStackTrace(w);
        // The trace of an ErrorInfo shows only where it was made, so the reported thread's own
        // stack is added.
        if (thr instanceof lorviDex.log.ErrorInfo) {
            for (StackTraceElement e : t.getStackTrace()) w.println("\tat " + e);
        }
        w.flush();
        return out.toString();
    }

    private static void reportOrPrint(Throwable thr, String tag) {
        Log log = instance;
        if (log != null) {
            // The static helpers only write a file; handleError is not called, so these are not
            // treated as fatal.
            log.report(Thread.currentThread(), thr, tag);
        } else {
            thr.printStackTrace();
        }
    }

    public static void error(Throwable thr) {
        // error, record and report differ only in the tag written to the file and its name.
        reportOrPrint(thr, "error");
    }

    public static void record(Throwable thr) {
        reportOrPrint(thr, "record");
    }

    public static void report(Throwable thr) {
        reportOrPrint(thr, "report");
    }

    /** Marks the start of a foreground session (app started or resumed). */
    public static void begin() {
        sessionStart = System.currentTimeMillis();
    }

    /** Marks the end of the foreground session (app paused or closed). */
    public static void end() {
        sessionStart = 0;
    }

    /** The object's annotated fields as a JSON text. */
    public static String toJson(Object object) {
        return new Devson().serialize(Reflector.toDevsonObject(object, false));
    }
}
