package lorviDex.devices;

import lorviDex.delay2.DbRange;

/**
 * Scales of the single-band dynamics device of this effect rack that the other dynamics devices
 * share; {@link MultibandDynamics} takes its output trim from here.
 */
public final class DynamicsDevice {

    private DynamicsDevice() {
    }

    /**
     * Output trim from -12 to 12 dB in 0.5 dB steps, kept in the doubled half-step form of
     * {@link DbRange}; the same span and step as the trim of {@link DynEqDevice}.
     */
    public static class TrimParam extends DbRange {
        public TrimParam() {
            // Spans -12 to 12 dB, like the trim of DynEqDevice; the two are meant to match.
            super(-12, 12, " dB");
            label = "Trim";
        }
    }
}
