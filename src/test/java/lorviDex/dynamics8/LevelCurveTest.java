package lorviDex.dynamics8;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LevelCurveTest {

    @Test
    void logicalAndPositionAreInversesOverThreeBands() {
        LevelCurve c = new LevelCurve();
        // -10 dB sits after the first two bands: (375 + 500) / 1875 of the travel
        float logicalAtMinus10 = (float) Math.pow((-10f + 55.03f) / 67.04f, 1 / 0.6899999999);
        assertEquals(875f / 1875f, c.logicalToPosition(logicalAtMinus10), 1e-4f);
        for (float l : new float[] {0.1f, 0.5f, 0.9f}) {
            // Each value must survive the round trip within 1e-4.
            assertEquals(l, c.positionToLogical(c.logicalToPosition(l)), 1e-4f);
        }
    }
}
