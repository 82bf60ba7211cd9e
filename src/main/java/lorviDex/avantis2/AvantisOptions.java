/*
 * Supplies the console's fixed list of eight channel colours and its equaliser names.
 */
package lorviDex.avantis2;

import lorviDex.mixer7.ChannelOption;
import lorviDex.mixer7.OptionProvider;

import java.util.ArrayList;
import java.util.List;

public final class AvantisOptions extends OptionProvider {

    @Override
    public final List<ChannelOption> getChoices(int mode) {
        // The mode argument is never read, so every mode gets the same eight options. The first
        // two numbers of each option equal its list position, while the last number follows no
        // such order.
        List<ChannelOption> result = new ArrayList<ChannelOption>();
        result.add(new ChannelOption(0, 0, "Black", "mixer-black", 5));
        result.add(new ChannelOption(1, 1, "Red", "mixer-red", 0));
        result.add(new ChannelOption(2, 2, "Green", "mixer-green", 1));
        result.add(new ChannelOption(3, 3, "Yellow", "mixer-yellow", 4));
        result.add(new ChannelOption(4, 4, "Blue", "mixer-blue", 2));
        result.add(new ChannelOption(5, 5, "Magenta", "mixer-magenta", 10));
        result.add(new ChannelOption(6, 6, "Cyan", "mixer-cyan", 7));
        result.add(new ChannelOption(7, 7, "White", "mixer-white", 3));
        return result;
    }

    @Override
    public final List<String> getPeqNames() {
        // Yields 24 names: common-peq-1 to common-peq-8, three times over. The outer counter only
        // repeats the run.
        List<String> result = new ArrayList<String>();
        for (int z = 0; z < 3; z++)
            for (int i = 1; i <= 8; i++) {
                result.add("common-peq-" + String.valueOf(i));
            }
        return result;
    }

}
