/*
 * Fixed palette of eight channel colours. Each option carries its position 0 to 7, a packed colour
 * integer, a name, a style key and a last number that does not follow the position order. A new
 * list is built on each call, whatever the argument, so one caller's changes never reach another.
 */
package lorviDex.mixer16;

import lorviDex.mixer7.ChannelOption;
import lorviDex.mixer7.ColorOptions;

import java.util.ArrayList;
import java.util.List;

public class MixerColors extends ColorOptions {

    @Override
    public List<ChannelOption> getColors(int i) {
        List<ChannelOption> colors = new ArrayList<>();
        colors.add(new ChannelOption(0, 0, "Black", "mixer-black", 5));
        colors.add(new ChannelOption(1, 255, "Red", "mixer-red", 0));
        colors.add(new ChannelOption(2, 65280, "Green", "mixer-green", 1));
        colors.add(new ChannelOption(3, 16711680, "Blue", "mixer-blue", 2));
        colors.add(new ChannelOption(4, 16776960, "Cyan", "mixer-cyan", 7));
        colors.add(new ChannelOption(5, 65535, "Yellow", "mixer-yellow", 4));
        colors.add(new ChannelOption(6, 16711935, "Magenta", "mixer-magenta", 10));
        colors.add(new ChannelOption(7, 16777215, "White", "mixer-white", 3));
        return colors;
    }
}
