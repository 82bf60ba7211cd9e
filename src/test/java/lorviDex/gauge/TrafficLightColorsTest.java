package lorviDex.gauge;

import static org.junit.jupiter.api.Assertions.*;

import lorviDex.css.Stylesheet;
import lorviDex.util2.ColorUtils;
import org.junit.jupiter.api.Test;

class TrafficLightColorsTest {

    @Test
    void eachRuleColourReachesItsLampAndBand() {
        Stylesheet.Declaration d = new Stylesheet.Declaration("meter");
        String[] names = {"green-on", "green-off", "yellow-on", "yellow-off", "red-on", "red-off"};
        for (int i = 0; i < names.length; i++) {
            // Each colour gets its own red value from 1 to 6, so any swapped pair shows up.
            d.properties.put(names[i] + "-color", (i + 1) + ",0,0");
        }
        TrafficLightColors c = new TrafficLightColors();
        c.load(d);
        float[] expected = new float[6];
        for (int i = 0; i < 6; i++) {
            // The rule gives three components, and alpha comes out as 255.
            expected[i] = ColorUtils.rgbaToFloat(i + 1, 0, 0, 255);
        }
        assertArrayEquals(expected, new float[] {c.greenOn, c.greenOff, c.yellowOn, c.yellowOff, c.redOn, c.redOff});
        // Top band green, middle yellow, low red.
        assertArrayEquals(expected, new float[] {c.topLit, c.topDim, c.midLit, c.midDim, c.lowLit, c.lowDim});
    }
}
