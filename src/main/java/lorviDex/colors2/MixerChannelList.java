/*
 * Supplies a fixed table of twelve channel options, each pairing a colour name with its own key
 * string, listed from blue through cyan, green, yellow, orange, red and pink to purple.
 */
package lorviDex.colors2;

import lorviDex.mixer7.ChannelOption;
import lorviDex.mixer.ChannelOptionList;

import java.util.ArrayList;
import java.util.List;

public final class MixerChannelList extends ChannelOptionList {
  @Override
  public final List<ChannelOption> getOptions(int count) {
    // A new list is built on every call, so a caller may change it without affecting later calls;
    // the first two arguments count up together, 0 to 11 and 1 to 12, while a colour name can
    // repeat under different keys.
    var options = new ArrayList<ChannelOption>();
    options.add(new ChannelOption(0, 1, "Blue", "mixer-mtw-blue1", 2));
    options.add(new ChannelOption(1, 2, "Blue", "mixer-mtw-blue2", 2));
    options.add(new ChannelOption(2, 3, "Blue", "mixer-mtw-blue3", 2));
    options.add(new ChannelOption(3, 4, "Cyan", "mixer-cyan", 7));
    options.add(new ChannelOption(4, 5, "Green", "mixer-green", 1));
    options.add(new ChannelOption(5, 6, "Yellow", "mixer-mtw-yellow1", 4));
    options.add(new ChannelOption(6, 7, "Yellow", "mixer-yellow", 4));
    options.add(new ChannelOption(7, 8, "Orange", "mixer-orange", 9));
    options.add(new ChannelOption(8, 9, "Red", "mixer-red", 0));
    options.add(new ChannelOption(9, 10, "Red", "mixer-mtw-red1", 0));
    options.add(new ChannelOption(10, 11, "Pink", "mixer-mtw-pink1", 10));
    options.add(new ChannelOption(11, 12, "Purple", "mixer-purple", 8));
    return options;
  }
}
