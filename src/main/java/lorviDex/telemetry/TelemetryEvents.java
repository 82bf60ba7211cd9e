/*
 * Static factories for the events emitted by the sink and the app, each a context/type pair with
 * string data; resize stores width and height through String.valueOf, so 800 becomes "800".
 */
package lorviDex.telemetry;

import lorviDex.mixer8.Mixer;

public class TelemetryEvents {

  public static TelemetryEvent flushFailed(String message) {
    return new TelemetryEvent("telemetry", "flushFailed")
        .withData("message", message);
  }

  public static TelemetryEvent startOfflineMode(Mixer factory, String message) {
    return new TelemetryEvent("app", "startOfflineMode")
        .withData("factory", factory.getName())
        .withData("model", message);
  }

  public static TelemetryEvent resize(int width, int height) {
    return new TelemetryEvent("app", "resize")
        .withData("width", String.valueOf(width))
        .withData("height", String.valueOf(height));
  }
}
