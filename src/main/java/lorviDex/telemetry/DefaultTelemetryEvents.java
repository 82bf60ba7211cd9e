/*
 * Final, concrete subclass of TelemetryEvents that adds no members.
 */
package lorviDex.telemetry;

public final class DefaultTelemetryEvents extends TelemetryEvents {}
