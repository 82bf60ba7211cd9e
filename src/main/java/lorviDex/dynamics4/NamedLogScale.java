/*
 * Named logarithmic time scale whose index window comes from msFromHz on its bounds, shrunk by one
 * at each end. It formats values as elapsed time.
 */
package lorviDex.dynamics4;

import lorviDex.format.Formatter2;

public final class NamedLogScale extends LogRange {
    private final String name;

    public NamedLogScale(float minValue, float maxValue, String label) {
        // The +1 and -1 keep the index window one step inside the converted bounds; AttackScale
        // and ReleaseScale use the unshrunk bounds.
        super(minValue, maxValue, msFromHz(minValue) + 1, msFromHz(maxValue) - 1, 0.01F);
        name = label;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String formatWithUnit(float value) {
        return Formatter2.formatElapsed(fromNormalized(value));
    }

    @Override
    public final String formatValue(float value) {
        return Formatter2.formatDecimal(fromNormalized(value), 0, false);
    }

    public static int msFromHz(double hz) {
        // Rounds log10(hz*1000) times a fixed factor to the nearest int; AttackScale and
        // ReleaseScale also call it to build their windows.
        return (int) Math.round(Math.log10(hz * 1000.0) * 5957.92862253459);
    }
}
