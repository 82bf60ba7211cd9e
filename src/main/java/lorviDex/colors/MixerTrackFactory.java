/*
 * Builds the mixer color list by taking the colors InvertedPalette returns for the requested count
 * and appending three extra entries: Gray, Orange and Purple.
 */
package lorviDex.colors;

import lorviDex.mixer7.ChannelOption;
import lorviDex.mixer7.PaletteBase;
import lorviDex.palette.InvertedPalette;

import java.util.List;

public final class MixerTrackFactory extends PaletteBase {
    @Override
    public final List<ChannelOption> getColors(int count) {
        List<ChannelOption> colors = new InvertedPalette().getColors(count);
        // Each extra entry reads colors.size() just before it is added, so it numbers itself after
        // the entries already in the list; if the palette returned n entries, the extras get n,
        // n+1 and n+2.
        colors.add(new ChannelOption(colors.size(), colors.size(), "Gray", "mixer-gray", 3));
        colors.add(new ChannelOption(colors.size(), colors.size(), "Orange", "mixer-orange", 9));
        colors.add(new ChannelOption(colors.size(), colors.size(), "Purple", "mixer-purple", 8));
        return colors;
    }
}
