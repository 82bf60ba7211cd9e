/*
 * Searches sorted arrays for the element closest to a value, and solves y(x) = target for x by
 * halving an interval.
 */
package lorviDex.geometry;

import lorviDex.util.Functions;

/**
 * Binary searches
 */
public final class Searches {

    /**
     * Needs frequency sorted ascending; returns the index of the closest element, or -1 on an
     * empty array.
     */
    public static int nearestIndex (final float[] frequency, final float freq) {

        int lowerIndex = 0;
        int upperIndex = frequency.length - 1;

        if (upperIndex < 0) {
            return -1;
        }

        int i;
        float tmp1, tmp2;

        // Compares the middle element with its right neighbour and keeps the half holding the
        // closer one; ties move right. For [1, 3, 7] and 4: i=1 gives 1 vs 3, so upper becomes 1;
        // i=0 gives 3 vs 1, so lower becomes 1; the result is index 1 (value 3).
        while (lowerIndex < upperIndex) {

            i = (lowerIndex + upperIndex) / 2;

            tmp1 = Math.abs(frequency[i] - freq);
            tmp2 = Math.abs(frequency[i + 1] - freq);

            if (tmp2 <= tmp1) {
                lowerIndex = i + 1;
            }
            else {
                upperIndex = i;
            }
        }

        return upperIndex;
    }


    /**
     * Same search as the float version, but an empty array throws IllegalArgumentException instead
     * of returning -1.
     */
    public static int nearestIndex (final int[] frequency, final int freq) {

        int lowerIndex = 0;
        int upperIndex = frequency.length - 1;

        if (upperIndex < 0) {
            throw new IllegalArgumentException("The array cannot be empty");
        }

        int i;
        float tmp1, tmp2;

        while (lowerIndex < upperIndex) {

            i = (lowerIndex + upperIndex) / 2;
            tmp1 = Math.abs(frequency[i] - freq);
            tmp2 = Math.abs(frequency[i + 1] - freq);

            if (tmp2 <= tmp1) {
                lowerIndex = i + 1;
            }
            else {
                upperIndex = i;
            }
        }

        return upperIndex;
    }



    /**
     * Finds x for which y(x) is equal to given target value using Bisection method
     * @return x
     */
    public static float solveBisection(float target, Functions.Function2<Float,Float> y, float leftX, float rightX) {

        final double tolerance = 1e-20;

        final int maxIter = 120;

        final float tT = target;
        float tempTolerance;
        float tempMiddle;
        float tolValue;

        // Needs y increasing between leftX and rightX: a midpoint above target becomes the new
        // right bound, otherwise the new left bound.
        for (int i=0; i < maxIter; i++) {

            tempMiddle = (leftX + rightX) * 0.5f;

            tolValue = y.get(tempMiddle);

            tempTolerance = Math.abs(tolValue - tT);

            // Returns early only when |y(mid) - target| < 1e-20; otherwise, after 120 halvings,
            // the midpoint of the final bracket is returned.
            if (tempTolerance < tolerance) {
                return tempMiddle;
            }

            if (tolValue > tT) {
                rightX = tempMiddle;
            }
            else {
                leftX = tempMiddle;
            }
        }

        return (leftX + rightX) * 0.5f;
    }
}
