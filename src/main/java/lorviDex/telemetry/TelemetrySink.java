/*
 * Contract shared by the file-backed sink and the no-op sink: set a directory, record events or
 * session lines, then flush, upload or build a report. NoOpTelemetrySink makes every method final
 * except addEvent, so subclasses can change only event handling, and its report is the literal
 * "disabled".
 */
package lorviDex.telemetry;

public interface TelemetrySink {
  void setDirectory(String baseDir);
  void appendRecord(String source, String session, String patch, String message);
  void addEvent(TelemetryEvent event);
  void flush();
  void upload();
  String getReport();

  /** For applications which disable telemetry */
  class NoOpTelemetrySink implements TelemetrySink {
    @Override
    final public void setDirectory(String baseDir) {
      // no op
    }

    @Override
    final public void appendRecord(String source, String session, String patch, String message) {
      // no op
    }

    @Override
    public void addEvent(TelemetryEvent event) {
      // no op
    }

    @Override
    final public void flush() {
      // no op
    }

    @Override
    final public void upload() {
      // no op
    }

    @Override
    final public String getReport() {
      return "disabled";
    }
  }
}
