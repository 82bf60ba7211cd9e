/*
 * Supplies a fixed color list: getColors ignores its index argument and builds a new list of nine
 * ChannelOption entries on every call, so a caller can change the returned list without affecting
 * later calls.
 */
package lorviDex.dmconsole;

import lorviDex.mixer7.ChannelOption;
import lorviDex.palette.BasicPalette;

import java.util.ArrayList;
import java.util.List;

public class ColorPalette extends BasicPalette {
    @Override
    public List<ChannelOption> getColors(int index) {
        List<ChannelOption> list;
        list = new ArrayList<>();
        // Each row repeats its list position in the first two arguments, while the last number
        // does not follow list order, so keep each row whole when reordering.
        list.add(new ChannelOption(0, 0, "Purple", "mixer-purple", 8));
        list.add(new ChannelOption(1, 1, "Magenta", "mixer-magenta", 10));
        list.add(new ChannelOption(2, 2, "Red", "mixer-red", 0));
        list.add(new ChannelOption(3, 3, "Orange", "mixer-orange", 9));
        list.add(new ChannelOption(4, 4, "Yellow", "mixer-yellow", 4));
        list.add(new ChannelOption(5, 5, "Blue", "mixer-blue", 2));
        list.add(new ChannelOption(6, 6, "Cyan", "mixer-cyan", 7));
        list.add(new ChannelOption(7, 7, "Green", "mixer-green", 1));
        list.add(new ChannelOption(8, 8, "Black", "mixer-black", 5));
        return list;
    }
}
