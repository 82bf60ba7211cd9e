/*
 * Plain event record serialized under its FieldOption names (context, type, ts, data); the
 * two-argument constructor stamps the current time, and withData creates the map on first use and
 * returns this for chaining.
 */
package lorviDex.telemetry;

import lorviDex.annotations.FieldOption;

import java.util.HashMap;
import java.util.Map;

public final class TelemetryEvent {
  @FieldOption(description = "context")
  public String context;
  @FieldOption(description = "type")
  public String type;
  @FieldOption(description = "ts")
  public long timestamp;
  @FieldOption(description = "data")
  public Map<String, String> data;

  public TelemetryEvent() {}

  public TelemetryEvent(String category, String action) {
    this.context = category;
    this.type = action;
    this.timestamp = System.currentTimeMillis();
  }

  public final TelemetryEvent withData(String key, String value) {
    if (data == null) data = new HashMap<>();
    data.put(key, value);
    return this;
  }
}
