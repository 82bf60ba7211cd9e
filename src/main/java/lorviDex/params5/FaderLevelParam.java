/*
 * Fader level that converts between value and position with AudioLevelFormat's level conversions.
 * One constructor passes a starting level to the base class; positionToValue stays overridable.
 */
package lorviDex.params5;

import lorviDex.levels.AudioLevelFormat;

public class FaderLevelParam extends AudioLevelFormat {
    public FaderLevelParam(float level) {
        super(level);
    }

    public FaderLevelParam() {
    }

    @Override
    public final float valueToPosition(float f) {
        return levelToPosition(f);
    }

    @Override
    public float positionToValue(float f) {
        return positionToLevel(f);
    }
}
