/*
 * Delay range with a maximum of 32764 at the default 96000 rate.
 */
package lorviDex.delay2;

public final class HalfDelayRange extends DelayRange {

    public HalfDelayRange() {
        super(32764);
    }
}
