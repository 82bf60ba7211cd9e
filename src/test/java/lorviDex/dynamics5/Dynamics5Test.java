package lorviDex.dynamics5;

import lorviDex.adapter.DataAdapter2;
import lorviDex.choice.Choices;
import lorviDex.param.FloatRange;
import lorviDex.scales.RatioCurve.Band;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Dynamics module scales: delay as distance at a temperature, floored levels, ratio and time text. */
class Dynamics5Test {

    @Test
    void delayIsStoredAsTheDistanceSoundTravelsAtTheTemperature() {
        // Temperature fixed at 20 within a 0..40 range.
        DataAdapter2<Float> temp = new DataAdapter2<Float>(20f) {
            @Override
            public Choices getValueType() {
                return new FloatRange(0f, 40f, 0.1f, "", 1, "Temp", 0f);
            }
        };
        DelayTimeParam d = new DelayTimeParam(temp);
        // 331 + 0.6 * 20 = 343 m/s, so 10 ms is 3.43 m of the 0..115.8 range.
        float n = d.toNormalized(10f);
        assertEquals(3.43f / 115.8f, n, 1e-6f);
        assertEquals(10f, d.fromNormalized(n), 1e-4f);
        // At 0 degrees sound travels at 331 m/s, so the same 10 ms is 3.31 m. The position follows
        // the adapter with no new parameter.
        temp.setValue(0f, null);
        assertEquals(3.31f / 115.8f, d.toNormalized(10f), 1e-6f);
    }

    @Test
    void floorReadsTheFaderBottomAsSilence() {
        FloorParam f = new FloorParam();
        // A straight line through the other two points would put position 0 at -30; instead it
        // reads -120.
        assertEquals(-120f, f.toValue(0f));
        assertEquals(-10f, f.toValue(0.5f), 1e-4f);
        assertEquals(10f, f.toValue(1f), 1e-4f);
    }

    @Test
    void ratioAndTimeTextFollowTheirRanges() {
        RatioParam r = new RatioParam(new Band[]{new Band(1f, 2f, 0.001f), new Band(2f, 5f, 0.1f),
                new Band(5f, 20f, 0.5f), new Band(20f, 100f, 10f)}, "Ratio");
        // 1.5 in the first band shows two decimals and 4 in the second one decimal; the top
        // position reads Inf:1.
        assertEquals("1.50:1", r.formatValue(r.toNormalized(1.5f)));
        assertEquals("4.0:1", r.formatValue(r.toNormalized(4f)));
        assertEquals("Inf:1", r.formatValue(1f));
        CurveParam c = new CurveParam(new Band[]{new Band(0.1f, 1f, 0.1f), new Band(1f, 100f, 0.5f),
                new Band(100f, 300f, 5f)}, "Attack");
        // Half a millisecond is shown as 500 μs, and the fine text is a bare number.
        assertEquals("500 \u03bcs", c.formatValue(c.toNormalized(0.5f)));
        assertEquals("150", c.formatValueFine(c.toNormalized(150f)));
        assertEquals(c.toNormalized(150f), c.fromDisplayValue(150f), 1e-6f);
    }

    @Test
    void delayRoundsThroughItsScaleToTheSameTime() {
        DataAdapter2<Float> temp = new DataAdapter2<Float>(20f) {
            @Override
            public Choices getValueType() {
                return new FloatRange(0f, 40f, 0.1f, "", 1, "Temp", 0f);
            }
        };
        DelayTimeParam d = new DelayTimeParam(temp);
        // SyncWorker rounds a stored value as decode(encode(v)); a delay in ms stays in ms.
        assertEquals(10f, d.decode(d.encode(10f)), 1e-3f);
        // The display pair is the stored distance both ways.
        assertEquals(0.5f, d.fromDisplayValue(d.toDisplayValue(0.5f)), 1e-6f);
    }
}
