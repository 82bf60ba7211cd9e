/*
 * Colour palette for this mixer: a fixed list of channel colour options and six PEQ style names.
 * getColors builds eighteen options, starting with "None", each with a display name and a style
 * key. getPeqStyles builds the numbered style names.
 */
package lorviDex.controls3;

import lorviDex.colors.RgbaColor;
import lorviDex.mixer7.ChannelOption;
import lorviDex.dmconsole.ColorPalette;

import java.util.ArrayList;
import java.util.List;

public final class MixerColors extends ColorPalette {
    private final RgbaColor colorGreen = RgbaColor.rgb(
            78,
            185,
            108
    );
    private final RgbaColor colorLightGreen = RgbaColor.rgb(
            133,
            204,
            169
    );
    private final RgbaColor colorCyan = RgbaColor.rgb(
            27,
            169,
            213
    );
    private final RgbaColor colorBlue = RgbaColor.rgb(
            46,
            112,
            183
    );
    private final RgbaColor colorViolet = RgbaColor.rgb(
            162,
            118,
            179
    );
    private final RgbaColor colorPurple = RgbaColor.rgb(
            133,
            77,
            158
    );

    public MixerColors() {
    }

    @Override
    public final List<ChannelOption> getColors(int audio) {
            // A fresh list is built on each call. The first argument runs 0 to 17 in order and the
            // second is one less, so the first entry gets -1. Repeated names such as the three
            // "Green" entries differ by style key and share the last argument, here 1.
            List<ChannelOption> list = new ArrayList<>();
            // "None" is the only entry with -1 as its second value and 5 as its last.
            list.add(new ChannelOption(0, -1, "None", "mixer-gray", 5));
            list.add(new ChannelOption(1, 0, "Pink", "mixer-mk-pink1", 10));
            list.add(new ChannelOption(2, 1, "Pink", "mixer-mk-pink2", 10));
            list.add(new ChannelOption(3, 2, "Red", "mixer-red", 0));
            list.add(new ChannelOption(4, 3, "Orange", "mixer-mk-orange1", 9));
            list.add(new ChannelOption(5, 4, "Orange", "mixer-orange", 9));
            list.add(new ChannelOption(6, 5, "Yellow", "mixer-mk-yellow1", 4));
            list.add(new ChannelOption(7, 6, "Yellow", "mixer-mk-yellow2", 4));
            list.add(new ChannelOption(8, 7, "Green", "mixer-mk-green1", 1));
            list.add(new ChannelOption(9, 8, "Green", "mixer-mk-green2", 1));
            list.add(new ChannelOption(10, 9, "Green", "mixer-mk-green3", 1));
            list.add(new ChannelOption(11, 10, "Cyan", "mixer-cyan", 7));
            list.add(new ChannelOption(12, 11, "Blue", "mixer-mk-blue1", 2));
            list.add(new ChannelOption(13, 12, "Blue", "mixer-mk-blue2", 2));
            list.add(new ChannelOption(14, 13, "Blue", "mixer-blue", 2));
            list.add(new ChannelOption(15, 14, "Purple", "mixer-mk-purple1", 8));
            list.add(new ChannelOption(16, 15, "Purple", "mixer-purple", 8));
            list.add(new ChannelOption(17, 16, "White", "mixer-white", 3));
            return list;
        }

    @Override
    public final List<String> getPeqStyles() {
        List<String> list = new ArrayList<>();

        // Produces "mk-peq-1" through "mk-peq-6".
        for (int i = 1; i <= 6; ++i)
            list.add("mk-peq-".concat(String.valueOf(i)));
        return list;
    }
}
