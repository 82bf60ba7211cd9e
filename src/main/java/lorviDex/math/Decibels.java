package lorviDex.math;

/**
 * Decibel values in the console's raw 16-bit form, as the channel builders give their defaults:
 * 0 dB sits at 32768 (the middle of the range) and each dB is 256 steps, so -14 dB is 29184 and
 * the -90 dB "off" level is 9728. The scale is the one the neighbouring defaults of the channel
 * builders show; no other table gives it.
 */
public final class Decibels {

    /** Raw value of 0 dB. */
    public static final int ZERO = 32768;

    /** Raw steps per dB. */
    public static final int STEPS_PER_DB = 256;

    private Decibels() {
    }

    /** The raw value of a level in dB. */
    public static double toRaw(float db) {
        return ZERO + (double) db * STEPS_PER_DB;
    }
}
