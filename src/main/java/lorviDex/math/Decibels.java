package lorviDex.math;

/**
 * Decibel values in the console's raw 16-bit form, as the channel builders give their defaults:
 * 0 dB sits at 32768 (the middle of the range) and each dB is 256 steps, so -14 dB is 29184 and
 * the -90 dB "off" level is 9728. The scale is the one the neighbouring defaults of the channel
 * builders show, with the 256 steps per dB in which the meter readers take the consoles' signed
 * 16-bit levels (meters4.MeterClient, meters3.MessageRouter); no table gives it whole.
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
