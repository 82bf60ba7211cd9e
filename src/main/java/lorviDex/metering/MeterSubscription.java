package lorviDex.metering;

/**
 * Marks a receiver of a console's meter stream; the stream decides how the data is handed over
 * (see the sub-interfaces).
 */
public interface MeterSubscription {
}
