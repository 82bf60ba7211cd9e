/*
 * A choice parameter named Q whose conversions go through a private CurveParam from 0.443 to 10
 * with third argument 180. toRaw and fromNorm delegate to that curve, while fromRaw and toNorm
 * forward to fromNorm and toRaw. Values show with one decimal.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.CurveParam;
import lorviDex.choice.Choices;

public final class QParam extends Choices {
    private final CurveParam curve = new CurveParam(0.443f, 10, 180f) {
        public final String formatLabel(float norm) {
            return null;
        }

        public final String formatValue(float norm) {
            return null;
        }
    };

    public QParam() {
        super(0);
        // Field initializers run before the rest of the constructor body, so the curve already
        // exists when its step is copied.
        step = curve.step;
    }

    public final String getName() {
        return "Q";
    }

    public final float fromRaw(float norm) {
        return fromNorm(norm);
    }

    public final float toNorm(float raw) {
        return toRaw(raw);
    }

    public final float toRaw(float q) {
        return curve.toRaw(q);
    }

    public final float fromNorm(float norm) {
        return curve.fromNorm(norm);
    }

    public final String formatLabel(float norm) {
        return formatValue(norm);
    }

    public final String formatValue(float norm) {
        return Formatter2.formatDecimal(fromNorm(norm), 1, false);
    }
}
