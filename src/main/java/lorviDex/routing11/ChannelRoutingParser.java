/*
 * Filter-target parser that adds routing stages and reads the sidechain source from item 8 as a
 * channel name.
 */
package lorviDex.routing11;

import lorviDex.channel15.ChannelProcessor;
import lorviDex.channel16.ChannelParser;
import lorviDex.channel17.ChannelModuleBase;
import lorviDex.dynamics.FilterTargetParser;

public final class ChannelRoutingParser extends FilterTargetParser {

  public ChannelRoutingParser(ChannelProcessor channel) {
    super(channel);
  }

  @Override public final void addTarget(String key, ChannelModuleBase<?, ?> channel) {
    var rt = new RoutingTarget(channel, key);
    // Targets added through this parser have keySource set to true.
    rt.keySource = true;
    addStage(rt.build());
  }

  @Override public final void itemParsed(int key, String value) {
    // Item 8 is a channel name such as "Ch05", which parses to 5 and becomes the sidechain source;
    // every other item goes to the base parser.
    if (key == 8) sidechain().source().setValue(ChannelParser.parseChannel(value), null);
    else super.itemParsed(key, value);
  }
}
