/*
 * Sends each log call on to every sink in a static array, in array order; until setSinks is called
 * the array is empty and calls do nothing.
 */
package lorviDex.logging;

public final class LogBroadcaster {
  private static LogSink[] sinks = new LogSink[0];

  public static void setSinks(final LogSink... sinks) {
    // The varargs array is stored as given.
    LogBroadcaster.sinks = sinks;
  }

  public static void info(final String tag, final String message) {
    for (final LogSink sink : LogBroadcaster.sinks) {
      sink.info(tag, message);
    }
  }

  public static void debug(final String tag, final String message) {
    for (final LogSink sink : LogBroadcaster.sinks) {
      sink.debug(tag, message);
    }
  }

  public static void error(final String tag, final String message) {
    for (final LogSink sink : LogBroadcaster.sinks) {
      sink.error(tag, message);
    }
  }
}
