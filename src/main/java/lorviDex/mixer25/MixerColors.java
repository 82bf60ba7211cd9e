/*
 * Supplies this console's strip color choices as one fixed list, whatever block index is asked
 * for.
 */
package lorviDex.mixer25;

import lorviDex.mixer7.ChannelOption;
import lorviDex.dmconsole.ColorPalette;

import java.util.ArrayList;
import java.util.List;

public final class MixerColors extends ColorPalette {
   @Override
   public final List<ChannelOption> getColors(int blockIndex) {
      // The list is built fresh on every call, so one caller changing it does not affect another.
      List options = new ArrayList();
      options.add(new ChannelOption(0, 0, "Purple", "mixer-purple", 8));
      options.add(new ChannelOption(1, 1, "Magenta", "mixer-magenta", 10));
      options.add(new ChannelOption(2, 2, "Red", "mixer-red", 0));
      options.add(new ChannelOption(3, 3, "Orange", "mixer-orange", 9));
      options.add(new ChannelOption(4, 4, "Yellow", "mixer-yellow", 4));
      options.add(new ChannelOption(5, 5, "Blue", "mixer-blue", 2));
      options.add(new ChannelOption(6, 6, "Cyan", "mixer-cyan", 7));
      options.add(new ChannelOption(7, 7, "Green", "mixer-green", 1));
      // The numbering skips 8 here. LightGreen also shares its final value, 1, with Green.
      options.add(new ChannelOption(9, 9, "LightGreen", "mixer-mk-green2", 1));
      options.add(new ChannelOption(10, 10, "White", "mixer-white", 3));
      options.add(new ChannelOption(11, 11, "Black", "mixer-black", 5));
      return options;
   }
}
