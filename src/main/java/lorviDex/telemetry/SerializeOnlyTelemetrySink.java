/*
 * Changes only addEvent from the no-op sink: each event is converted and serialized with Devson,
 * the output is dropped and any DevsonException is ignored.
 */
package lorviDex.telemetry;

import lorviDex.devson.Devson;
import lorviDex.devson.DevsonException;
import lorviDex.devson.Reflector;

public final class SerializeOnlyTelemetrySink extends TelemetrySink.NoOpTelemetrySink {

  @Override
  public void addEvent(TelemetryEvent event) {
    try {
      Devson devson = new Devson();
      devson.serialize(Reflector.toDevsonObject(event, false));
      return;
    } catch (DevsonException e) {
      return;
    }
  }
}
