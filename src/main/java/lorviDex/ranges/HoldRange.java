package lorviDex.ranges;

import lorviDex.scales.RatioCurve;
import lorviDex.scales.ValueRange;

public final class HoldRange extends RatioCurve implements ValueRange {

    public HoldRange() {
        // Bands run 2.2 to 2000 and must stay contiguous.
        super(new RatioCurve.Band[]{
                new RatioCurve.Band(2.2f, 20, 0.2f),
                new RatioCurve.Band(20, 100, 10),
                new RatioCurve.Band(100, 200, 20),
                new RatioCurve.Band(200, 2000, 50),
        });
    }

    @Override
    public final float toDisplay(float scaled) {
        // Display is a tenth of the banded value, so 50 shows as 5.
        return super.toDisplay(scaled) / 10f;
    }

    @Override
    public final float fromDisplay(float value) {
        // Multiplying by 10 undoes the display division before mapping back.
        return super.fromDisplay(value * 10f);
    }

    /**
     * As the key curve of a module (the soul channel's gate and compressor): the raw key value is
     * taken as a position of this scale and read as the value shown for it.
     */
    @Override
    public final float toDb(float value) {
        return toDisplay(value);
    }

    @Override
    public final String getLabel() {
        return "Hold";
    }
}
