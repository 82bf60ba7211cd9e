package lorviDex.crash;

import lorviDex.backend.BackendClient;
import lorviDex.log.ErrorHandler;

/**
 * Hands the crash reports that CrashReporter stored to the backend's crash endpoint.
 */
public final class LogSink implements ErrorHandler {

    /**
     * One client per sink, made with the sink and used for every report.
     */
    private final BackendClient client = new BackendClient();

    @Override
    public void sendReport(String report) {
        client.reportCrash(report);
    }
}
