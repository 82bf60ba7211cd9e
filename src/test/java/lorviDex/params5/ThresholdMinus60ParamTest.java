package lorviDex.params5;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The -60 dB threshold runs upward like the other thresholds and resets to 0 dB. */
class ThresholdMinus60ParamTest {

    @Test
    void defaultIsZeroDbAndTheControlRisesToIt() {
        ThresholdMinus60Param thr = new ThresholdMinus60Param();
        assertEquals("0.0 dB", thr.formatWithUnit(thr.getDefault()));
        assertEquals("-60.0 dB", thr.formatWithUnit(0f));
        assertEquals("-30.0 dB", thr.formatWithUnit(0.5f));
    }
}
