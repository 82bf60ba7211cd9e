package lorviDex.channel.params;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lorviDex.color.ColorValue;
import lorviDex.mixer7.ChannelOption;
import org.junit.jupiter.api.Test;

/** How a console's colour is matched to the nearest palette entry. */
class ColorMatcherHueWrapTest {

    @Test
    void aRedJustBelowTheHueWrapMatchesTheRedJustAboveIt() {
        ChannelOption magenta = new ChannelOption(0, 0, "Magenta", "magenta", 0);
        magenta.color = ColorValue.fromComponents(255, 255, 0, 255).argb;
        ChannelOption red = new ChannelOption(1, 0, "Red", "red", 1);
        red.color = ColorValue.fromComponents(255, 255, 4, 0).argb;
        ColorMatcher matcher = new ColorMatcher("Color", new ChannelOption[]{magenta, red});

        int bluishRed = ColorValue.fromComponents(255, 255, 0, 4).argb;
        assertEquals(1f, matcher.fromDeviceValue(bluishRed), 0.0001f);
    }
}
