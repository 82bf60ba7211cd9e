/*
 * Linear scale from LinearInfo with its own linear integer index window, which converts indices to
 * and from a 0-to-1 fraction of that window.
 */
package lorviDex.dynamics4;

import lorviDex.math.MathUtil;
import lorviDex.scales.LinearInfo;

public class LinearIntScale extends LinearInfo {
    private final int minInt;
    private final int intRange;
    /** Share of a change that an animated move takes per frame; subclasses set it, 0 moves at once. */
    protected float smoothing;

    public LinearIntScale(float minValue, float maxValue, float defaultValue, int maxZoom, String name) {
        // Without explicit index bounds, the window comes from MathUtil.toIndex on the min and max
        // values, truncated to int.
        this(minValue, maxValue, MathUtil.toIndex((int) minValue), MathUtil.toIndex((int) maxValue),
               defaultValue, maxZoom, name);
    }

    public LinearIntScale(float minValue, float maxValue, int minIndex, int maxIndex,
                             float defaultValue, int maxZoom, String name) {
        // The superclass takes defaultValue, name and maxZoom in a different order than this
        // constructor.
        super(minValue, maxValue, defaultValue, name, maxZoom);
        minInt = minIndex;
        intRange = maxIndex - minIndex;
    }

    @Override
    public float getSmoothing() {
        return smoothing;
    }

    @Override
    public float toIndex(float floatValue) {
        // With minIndex 0 and maxIndex 200, index 50 gives 0.25; fromIndex(0.25) returns 50.
        return (floatValue - minInt) / intRange;
    }

    @Override
    public float fromIndex(float integerValue) {
        return integerValue * intRange + minInt;
    }
}
