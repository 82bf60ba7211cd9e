package lorviDex.math;

/**
 * Conversions between the bandwidth of a filter band in octaves and its Q factor, using the
 * usual relation Q = sqrt(2^N) / (2^N - 1) for a bandwidth of N octaves. One octave gives a Q of
 * about 1.41, and a narrower band a higher Q.
 */
public final class Octaves {

    private Octaves() {
    }

    /** The Q factor of a band the given number of octaves wide; the width must be above 0. */
    public static double octaveFactor(double octaves) {
        // A width of 0 makes ratio - 1 zero, so the Q is infinite.
        double ratio = Math.pow(2.0, octaves);
        // One octave: sqrt(2) / (2 - 1) = 1.414.
        return Math.sqrt(ratio) / (ratio - 1.0);
    }

    /** The width in octaves of a band with the given Q factor; the inverse of octaveFactor. */
    public static double octaveInverse(double q) {
        // Q = 1.414 gives x = 0.354 and asinh of about 0.347; 2 / ln 2 = 2.885 turns that back
        // into 1.0 octave.
        double x = 1.0 / (2.0 * q);
        // asinh(x) = ln(x + sqrt(x^2 + 1))
        double asinh = Math.log(x + Math.sqrt(x * x + 1.0));
        return 2.0 / Math.log(2.0) * asinh;
    }
}
