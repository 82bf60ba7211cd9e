/*
 * Trim is a DecibelScale from -24 to 0 dB in 1 dB steps with no decimals.
 */
package lorviDex.dynamics4;

public final class TrimScale extends DecibelScale {
    public TrimScale() {
        super("Trim", -24.0F, 0.0F, 1.0F, 0);
    }
}
