/*
 * Receives tagged log messages at three levels, plus numeric status reports.
 */
package lorviDex.logging;

public interface LogSink {
  void info(final String tag, final String msg);

  void debug(final String tag, final String msg);

  void error(final String tag, final String msg);

  void onStatus(final int code, final int value);
}
