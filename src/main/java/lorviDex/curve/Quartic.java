package lorviDex.curve;

/**
 * Polynomial of the fourth degree a*x^4 + b*x^3 + c*x^2 + d*x + e, coefficients given from the
 * highest power down.
 */
public final class Quartic implements CurveFn {
    private final double a;
    private final double b;
    private final double c;
    private final double d;
    private final double e;

    /**
     * With a leading zero, Quartic(0, a, b, c, d) gives the same values as Cubic(a, b, c, d).
     */
    public Quartic(double a, double b, double c, double d, double e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public float eval(float x) {
        // Horner's scheme, in double: the fitted coefficients are large and nearly cancel.
        return (float) ((((a * x + b) * x + c) * x + d) * x + e);
    }
}
