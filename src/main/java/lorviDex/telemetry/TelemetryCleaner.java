/*
 * Runs a single background job that waits two seconds, sends each pending crash report through the
 * reporter's client and deletes it, then points the file sink at the given folder and uploads. The
 * scheduled flag stops scheduleCleanup from starting a second job while one is pending or running,
 * and it is cleared when the job ends.
 */
package lorviDex.telemetry;

import lorviDex.logging.Log;
import lorviDex.backend.ApiException;
import lorviDex.crash.CrashReporter;
import lorviDex.fileutil.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Sends stored reports and uploads telemetry shortly after app startup.
 */
public final class TelemetryCleaner {
  private final Log store;
  private final String folderName;
  private volatile boolean scheduled;

  public TelemetryCleaner(CrashReporter crashReporter, String telemetryFolder) {
    this.store = crashReporter;
    this.folderName = telemetryFolder;
  }

  public final void scheduleCleanup() {
    if (scheduled) return;
    scheduled = true;
    Thread thread = new Thread(() -> {
      try {
        try {
          Thread.sleep(2000 /*2s*/);
        } catch (InterruptedException ignored) {
        }
        cleanStorage();
      } finally {
        scheduled = false;
      }
    });
    thread.start();
  }

  private boolean cleanStorage() {
    boolean success = true;

    reports:
    try {
      ApiException anyError = null;
      // A report that fails with ApiException stays on disk and the loop goes on; the last such
      // error is rethrown after the loop only to set success to false.
      for (File reportFile : store.pendingReportFiles()) {
        String report = FileUtils.readText(reportFile);
        try {
          store.client.sendReport(report); // throws ApiException
          // A file that can't be deleted ends the report loop with an IOException.
          if (!reportFile.delete()) throw new IOException("Could not delete file: " + reportFile.getName());
        } catch (InterruptedException e) {
          // stop sending reports, the telemetry upload still runs
          break reports;
        } catch (ApiException e) {
          anyError = e;
        }
      }
      if (anyError != null) throw anyError;
    } catch (IOException | ApiException e) {
      success = false;
    }

    // The telemetry upload runs whatever happened to the reports.
    TelemetrySink sink = FileTelemetrySink.getInstance();
    sink.setDirectory(folderName);
    sink.upload();
    return success;
  }
}
