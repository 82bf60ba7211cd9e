package lorviDex.app2;

import com.badlogic.gdx.graphics.GL20;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Raw dots per inch to a scale factor, 160 dpi being 1.0; unusable values give 1.0. */
class DensityScaledTest {

    private static float scale(float raw) {
        return new DensityScaled() {
            public float getRawDensity() { return raw; }
            public GL20 getGlApi() { return null; }
            public int getWidth() { return 0; }
            public int getHeight() { return 0; }
            public int getPixelWidth() { return 0; }
            public int getPixelHeight() { return 0; }
            public boolean hasExtension(String name) { return false; }
            public float getMeasuredDensity() { return 0; }
        }.getDensity();
    }

    @Test
    void scalesAgainst160AndFallsBackToOne() {
        assertEquals(2f, scale(320f));
        assertEquals(0.75f, scale(120f));
        for (float bad : new float[]{0f, -160f, Float.NaN, Float.POSITIVE_INFINITY}) {
            assertEquals(1f, scale(bad), "raw " + bad);
        }
    }
}
