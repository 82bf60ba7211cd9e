/*
 * Builds the channel colour palette as a list of seventeen ChannelOption entries. Each entry
 * carries its list position (0 to 16), an ARGB value, a display name, a key and a trailing number.
 * Entries of the same colour family share that trailing number: every green uses 1, both blues use
 * 2, and all yellows use 4. No entry depends on modelIndex, so every call returns an equal list.
 */
package lorviDex.slpalette;

import lorviDex.color.ColorValue;
import lorviDex.mixer7.ChannelOption;
import lorviDex.palette.BasicPalette;

import java.util.ArrayList;
import java.util.List;

public final class MixerColorPalette extends BasicPalette {
    @Override
    public final List<ChannelOption> createColors( int modelIndex) {
        List<ChannelOption> colors;
        (colors = new ArrayList<>()).add(new ChannelOption(0, ColorValue.fromComponents(0, 0, 0, 0).argb, "Black", "mixer-black", 5));
        colors.add(new ChannelOption(1, ColorValue.fromComponents(255, 255, 0, 0).argb, "Red", "mixer-red", 0));
        colors.add(new ChannelOption(2, ColorValue.fromComponents(255, 252, 167, 20).argb, "Orange", "mixer-orange", 9));
        colors.add(new ChannelOption(3, ColorValue.fromComponents(255, 253, 201, 64).argb, "Light yellow", "mixer-mhd-yellow1", 4));
        colors.add(new ChannelOption(4, ColorValue.fromComponents(255, 254, 213, 229).argb, "Light Pink", "mixer-mk-pink2", 10));
        colors.add(new ChannelOption(5, ColorValue.fromComponents(255, 255, 226, 147).argb, "Light Yellow", "mixer-mk-yellow2", 4));
        colors.add(new ChannelOption(6, ColorValue.fromComponents(255, 255, 255, 1).argb, "Yellow", "mixer-yellow", 4));
        colors.add(new ChannelOption(7, ColorValue.fromComponents(255, 82, 188, 77).argb, "Dark Green", "mixer-green", 1));
        colors.add(new ChannelOption(8, ColorValue.fromComponents(255, 178, 253, 252).argb, "Cyan", "mixer-cyan", 7));
        colors.add(new ChannelOption(9, ColorValue.fromComponents(255, 225, 230, 189).argb, "White", "mixer-white", 3));
        colors.add(new ChannelOption(10, ColorValue.fromComponents(255, 250, 104, 250).argb, "Pink", "mixer-magenta", 10));
        colors.add(new ChannelOption(11, ColorValue.fromComponents(255, 152, 97, 246).argb, "Purple", "mixer-purple", 8));
        // Display names are not unique: two entries are called Green and two are called Blue. The
        // index and key are what tell them apart.
        colors.add(new ChannelOption(12, ColorValue.fromComponents(255, 0, 255, 1).argb, "Green", "mixer-mk-green2", 1));
        colors.add(new ChannelOption(13, ColorValue.fromComponents(255, 128, 235, 234).argb, "Teal", "mixer-mhd-teal1", 11));
        colors.add(new ChannelOption(14, ColorValue.fromComponents(255, 1, 237, 201).argb, "Green", "mixer-mk-green3", 1));
        colors.add(new ChannelOption(15, ColorValue.fromComponents(255, 78, 210, 255).argb, "Blue", "mixer-mk-blue1", 2));
        colors.add(new ChannelOption(16, ColorValue.fromComponents(255, 0, 0, 255).argb, "Blue", "mixer-blue", 2));
        // A new list is built on every call, so callers can change it without affecting later
        // calls.
        return colors;
    }
}
