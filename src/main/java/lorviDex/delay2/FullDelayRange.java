/*
 * Delay range with a maximum of 65535 at the default 96000 rate.
 */
package lorviDex.delay2;

public final class FullDelayRange extends DelayRange {

    public FullDelayRange() {
        super(65535);
    }
}
