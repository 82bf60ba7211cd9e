package lorviDex.geometry;

import lorviDex.geom.Vec2;

public final class GeoMath {

    public static float clamp(float value) {
        return Math.min(1f, Math.max(0f, value));
    }


    public static boolean approxEqual (float a, float b) {
        if (Math.abs(a - b) < 0.001f) {
            return true;
        }

        return false;
    }


    /* Calculates factor for octave grading by given intervals */
    public static double octaveFactor (double intervals) {

        final double two = 2.0;

        // For 1 interval: low = 2^0.5 = 1.414, high = 2^1 - 1 = 1, so q = 1.414.
        final double low = Math.pow(two, (intervals / two));
        final double high = Math.pow(two, intervals) - 1.0;

        final double q = low / high;
        return q;
    }

    /* Calculates how many interval relation is given to quotient */
    public static double octaveInverse (double q) {

        final double two = 2.0;

        final double A = 2.0 * q * q;
        final double B = 2.0 * q * q;
        final double C = 1.0;

        final double s = ((A + C) / B) * two ;

        // A and B are equal, so s = (1 + 1/(2q^2)) * 2 and I = sqrt((s/2)^2 - 1); requires s/2 of
        // at least 1 or the result is NaN.
        final double I = Math.sqrt((Math.pow(s, two) / 4.0) - 1.0);

        final double intervalAsNaturalLog = Math.log(((A+C)/B) + I);

        final double result = intervalAsNaturalLog / Math.log(two);

        return result;
    }

    /* Calculates how many interval relation is given to quotient */
    public static double octaveDistance (float a, float b) {

        final float maxValue = Math.max(a, b);
        final float minValue = Math.min(a, b);

        // Both values must be positive; a ratio of 4 gives log2(4) = 2 octaves.
        final double intervalAsNaturalLog = Math.log(maxValue / minValue);

        final double result = intervalAsNaturalLog / Math.log(2.0);

        return result;
    }


    public static double attenuation (double sourcePressureLevel, double meters) {

        // Scales inversely with distance; meters of 0 gives infinity.
        final double pA = 1.0 / meters * 0.3833;

        final double pB = Math.abs(sourcePressureLevel) / 80.0;
        final double pC = Math.pow(10, pB);

        return pA * pC;
    }


    /**
     * Finds intersection point between two line segments.
     * Result is set to given point reference when point is found
     * @return The result point (same you gave) or null if not found
     */
    public static Vec2 segmentIntersection (float x1,float y1,float x2,float y2, float x3,float y3,float x4,float y4, Vec2 result) {

        float ax = x2 - x1;     // direction of line a
        float ay = y2 - y1;
        float bx = x4 - x3;     // direction of line b
        float by = y4 - y3;
        float dx = x1 - x3;     // offset between segment starts
        float dy = y1 - y3;

        // Parallel or collinear segments make det zero, so u and v become infinite or NaN and the
        // range check below rejects them.
        float det = -bx * ay + ax * by;
        float v = (-ay * dx + ax * dy) / det;
        float u = (bx * dy - by * dx) / det;

        if (!(v >= 0 && v <= 1 && u >= 0 && u <= 1)) {
            return null;
        }

        // The point is computed along segment a using u.
        result.x = x1 + u*ax ;  // intersection point
        result.y = y1 + u*ay ;

        if (!onSegment(result.x, result.y, x1, y1, x2, y2)) {
            return null;
        }

        if (!onSegment(result.x, result.y, x3, y3, x4, y4)) {
            return null;
        }

        return result;
    }


    private static boolean onSegment (float x, float y, float a,float b,float c,float d) {

        // Vertical or leftward segments short-circuit to true before the slope division.
        if (a-c < 0.001f) {
            return true;
        }

        final float m = (d - b) / (c - a);
        final float k = b - m * a;

        if (Math.abs(y - (m*x + k)) < 0.001f) {
            return true;
        }

        return false;
    }
}
