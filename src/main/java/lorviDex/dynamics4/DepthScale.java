/*
 * Depth scale over 0 to 60 dB, where the 0-to-1 position is dB divided by 60, built on a
 * LevelParam with the supplied index mapper.
 */
package lorviDex.dynamics4;

import lorviDex.format.Formatter2;

final class DepthScale extends LevelParam {
    DepthScale(IndexMapper info) {
        super(info);
        // 1/120 of the 60 dB span is a 0.5 dB step.
        step = 0.008333334F;
    }

    @Override
    public final float toNormalized(float value) {
        return value / 60.0F;
    }

    @Override
    public final float fromNormalized(float normalValue) {
        return normalValue * 60.0F + 0.0F;
    }

    @Override
    public final String formatWithUnit(float normalValue) {
        return formatValue(normalValue) + " dB";
    }

    @Override
    public final String formatValue(float normalValue) {
        // Uses the same formula as fromNormalized, with one decimal; position 0.5 shows 30.0.
        return Formatter2.formatDecimal(normalValue * 60.0F + 0.0F, 1, false);
    }

    @Override
    public final String getName() {
        return "Depth";
    }
}
