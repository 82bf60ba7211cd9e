package lorviDex.log;

/**
 * Marks a report that has no exception of its own, such as the app not responding: it carries
 * only the stack of the thread it was reported for.
 */
public final class ErrorInfo extends Throwable {

    public ErrorInfo() {
        // Log.buildReport appends the reported thread's current stack after this object's own
        // trace.
        super("Application not responding");
    }
}
