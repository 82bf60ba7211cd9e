/*
 * Depth scale on a -40 to -20 linear range that converts indices through MathUtil.toDecibels with
 * a 40 dB shift and shows position 0 as "Off".
 */
package lorviDex.dynamics4;

import lorviDex.math.MathUtil;

public class DepthDbScale extends LinearIntScale {
    public DepthDbScale() {
        super(-40.0F, -20.0F, 0.1F, 0, "");
    }

    @Override
    public String getName() {
        return "Depth";
    }

    @Override
    public final float toIndex(float value) {
        // The index's dB value is lowered by 40 before being placed in the range; fromIndex adds
        // the 40 back, then rounds and clamps.
        return toNormalized(MathUtil.toDecibels((int) value) - 40.0F);
    }

    @Override
    public final float fromIndex(float normalValue) {
        return MathUtil.clamp(Math.round(fromNormalized(normalValue) + 40.0F));
    }

    @Override
    public final String formatValue(float normalValue) {
        // Only an exact 0 position reads "Off"; any other position gets the base text plus " dB".
        return normalValue == 0.0F ? "Off" : super.formatValue(normalValue) + " dB";
    }
}
