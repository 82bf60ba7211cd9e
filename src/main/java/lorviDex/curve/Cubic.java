package lorviDex.curve;

/**
 * Cubic polynomial a*x^3 + b*x^2 + c*x + d, coefficients given from the highest power down.
 */
public final class Cubic implements CurveFn {
    private final double a;
    private final double b;
    private final double c;
    private final double d;

    public Cubic(double a, double b, double c, double d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /**
     * The float position is widened to double before any product. Cubic(0, 0, 1, 0) is the
     * identity.
     */
    @Override
    public float eval(float x) {
        // Horner's scheme, in double so the large fitted coefficients keep their precision.
        return (float) (((a * x + b) * x + c) * x + d);
    }
}
