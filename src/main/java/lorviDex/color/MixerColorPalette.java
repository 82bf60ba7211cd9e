/*
 * Returns the seven channel colour choices for a mixer, always in the same order with the same
 * names and style keys. Only the second ChannelOption argument depends on id.
 */
package lorviDex.color;

import lorviDex.mixer7.ChannelOption;
import lorviDex.mixer16.MixerColors;

import java.util.ArrayList;
import java.util.List;

public final class MixerColorPalette extends MixerColors {
    @Override
    public final List<ChannelOption> getColors(final int id) {
        final List<ChannelOption> options = new ArrayList<>();
        // For ids 4 and 6 the second argument is 0 for Black and 128 to 133 for the other six
        // colours.
        if (id == 4 || id == 6) {
            options.add(new ChannelOption(0, 0, "Black",  "mixer-black", 3));
            options.add(new ChannelOption(1, 128, "Red",  "mixer-red", 0));
            options.add(new ChannelOption(2, 129, "Orange", "mixer-orange", 9));
            options.add(new ChannelOption(3, 130, "Yellow",  "mixer-yellow", 4));
            options.add(new ChannelOption(4, 131, "Green",  "mixer-green", 1));
            options.add(new ChannelOption(5, 132, "Blue",  "mixer-blue", 2));
            options.add(new ChannelOption(6, 133, "Purple",  "mixer-magenta", 8));
            return options;

        } else {
            // For any other id the second argument equals the option's position, 0 to 6.
            options.add(new ChannelOption(0, 0, "Black",  "mixer-black", 3));
            options.add(new ChannelOption(1, 1, "Red",  "mixer-red", 0));
            options.add(new ChannelOption(2, 2, "Orange", "mixer-orange", 9));
            options.add(new ChannelOption(3, 3, "Yellow",  "mixer-yellow", 4));
            options.add(new ChannelOption(4, 4, "Green",  "mixer-green", 1));
            options.add(new ChannelOption(5, 5, "Blue",  "mixer-blue", 2));
            options.add(new ChannelOption(6, 6, "Purple",  "mixer-magenta", 8));
        }
        return options;
    }
}
