/*
 * Converts a value to dB against a full scale of 2048, so 1024 gives about -6.02.
 */
package lorviDex.dbscale;

import lorviDex.scales.ValueRange;

public final class DigitalFullScaleToDb implements ValueRange {
    @Override
    public final float toDb(float value) {
        return (float) (Math.log10(value / 2048.0) * 20.0);
    }
}
