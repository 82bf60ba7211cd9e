package lorviDex.curves;

import lorviDex.levels.LevelMatrix;
import lorviDex.processing.ProcessingContext;

/**
 * A level matrix with 61 points whose levels are always computed fresh from the given context.
 */
public final class LevelCurve extends LevelMatrix {
    public LevelCurve() {
        super(61);
    }

    @Override
    public final float[] getValues(ProcessingContext context) {
        return computeLevels(context);
    }

    /**
     * The levels of the 61 points as they stand now, in a new array, so the caller never holds
     * the array the next update writes into.
     */
    private float[] computeLevels(ProcessingContext context) {
        float[] levels = super.getValues(context);
        return java.util.Arrays.copyOf(levels, levels.length);
    }
}
