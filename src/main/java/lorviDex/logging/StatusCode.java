package lorviDex.logging;

/**
 * Pairs a status code with a name.
 */
public final class StatusCode {

  /**
   * The sink that receives every status report.
   */
  public static LogSink sink;

  private final int    code;
  private final String name;

  /**
   * The name comes from the simple name of the class.
   */
  public StatusCode(final int code, final Class<?> cls) {
    this.code = code;
    name = cls.getSimpleName();
  }

  public StatusCode(final int code, final String name) {
    this.code = code;
    this.name = name;
  }

  /**
   * Throws if sink has not been assigned first.
   */
  public static void report(final int key, final int value) {
    sink.onStatus(key, value);
  }
}
