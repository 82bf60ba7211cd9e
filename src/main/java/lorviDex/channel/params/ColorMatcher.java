package lorviDex.channel.params;

import lorviDex.color.ColorValue;
import lorviDex.colors.HsvValue;
import lorviDex.mixer7.ChannelOption;
import lorviDex.lists.ListParameter;

public class ColorMatcher extends ListParameter {
    private final ColorValue[] paletteColors;

    public ColorMatcher(String string, ChannelOption[] channelOptions) {
        super(string, channelOptions);
        this.paletteColors = new ColorValue[channelOptions.length];
        for( int i = 0; i < channelOptions.length; ++i) {
            this.paletteColors[i] = ColorValue.fromArgb(channelOptions[i].color);
        }
    }

    // Picks the palette entry with the lowest weighted distance to the given color.
    @Override
    public float fromDeviceValue( float value) {
        // The float carries a packed ARGB int, so it is cast back to int before decoding.
        ColorValue requested = ColorValue.fromArgb((int)value);
        ColorValue[] palette = this.paletteColors;
        ColorValue previous = null;
        ColorValue current = requested;
        ColorValue[] candidates = palette;
        // previous is always null, so this branch never runs and current stays the requested
        // color.
        if (previous != null) {
            ColorValue other = previous;
            current = (requested.alpha() > other.alpha()) ? requested : other;
        }
        HsvValue colorfulness = HsvValue.from(current);
        double bestScore = Double.MAX_VALUE;
        int bestIndex = 0;
        for (int index = 0; index < candidates.length; index++) {
            HsvValue candidateHsv = HsvValue.from(candidates[index]);
            ColorValue candidate = candidates[index];
            ColorValue target = current;
            double distance = Math.sqrt(Math.pow((double) (candidate.red()) - (double) (target.red()), 2.0) + Math.pow((double) (candidate.green()) - (double) (target.green()),
                    2.0) + Math.pow((double) (candidate.blue()) - (double) (target.blue()), 2.0));
            double score;
            // The score weights hue difference (the shorter way round the hue circle) by 0.8,
            // saturation difference by 0.2 and RGB distance by 0.0005. Only a strictly lower score
            // replaces the best one, so on a tie the earlier palette entry wins.
            float hueGap = Math.abs(colorfulness.hue - candidateHsv.hue);
            if ((score = Math.min(hueGap, 1f - hueGap) * 0.800000011920929 + Math.abs(colorfulness.saturation - candidateHsv.saturation) * 0.20000000298023224 + distance * 0.0005000000237487257) < bestScore) {
                bestIndex = index;
                bestScore = score;
            }
        }
        // The chosen index is divided by maxIndex to give a position in the 0..1 range.
        return bestIndex / this.maxIndex;
    }
}
