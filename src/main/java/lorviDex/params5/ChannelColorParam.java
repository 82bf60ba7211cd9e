package lorviDex.params5;

import lorviDex.channel.params.ColorMatcher;
import lorviDex.mixer7.ChannelOption;

/**
 * Colour of a channel: one of the console's channel colours (its palette), as the colour widgets
 * read it (the list item at the value is the colour's channel option).
 */
public final class ChannelColorParam extends ColorMatcher {

  public ChannelColorParam(ChannelOption[] colors) {
    // A value picks the option at that index of colors, which is the item the colour widgets read.
    super("Color", colors);
  }
}
