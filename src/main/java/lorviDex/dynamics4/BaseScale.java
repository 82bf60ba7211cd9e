/*
 * Base for 0-to-127 parameter scales, where index and normalized value are the same number unless
 * a subclass overrides the mapping.
 */
package lorviDex.dynamics4;

import lorviDex.choice.Choices;

public abstract class BaseScale extends Choices {
    public BaseScale() {
        // The default value equals 1/127.
        super(0.007874016F);
    }

    public BaseScale(float defaultValue) {
        super(defaultValue);
    }

    @Override
    public float fromIndex(float floatValue) {
        return floatValue;
    }

    @Override
    public float toIndex(float normalValue) {
        return normalValue;
    }

    @Override
    public final float clamp(float value) {
        // Always limits to 0..127, whatever range a subclass maps to; for example, -3 becomes 0
        // and 200 becomes 127.
        return Math.min(127.0F, Math.max(0.0F, value));
    }
}
