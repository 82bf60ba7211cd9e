/*
 * Parses routing dynamics items by key: keys below 12 go to the base parser, and keys 12 to 14 set
 * the level, the sidechain source or the auto-time flag.
 */
package lorviDex.routing11;

import lorviDex.channel16.ChannelParser;
import lorviDex.channel6.Params;
import lorviDex.dynamics12.DynamicsItemParser;
import lorviDex.dynamics12.FilterBuilder;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.parsing.ItemParser;

public final class RoutingParser extends DynamicsItemParser {

  RoutingParser(ConsoleBase<?> console) {
    super(console);
  }

  @Override public final void itemParsed(int key, String value) {
    if (key < 12) {
      super.itemParsed(key, value);
      return;
    }
    var autoTime = getAdapter(((Params.DynamicsParams) null).autoTime);
    var context = FilterBuilder.context;
    // Keys above 14 match no case and are ignored.
    switch (key) {
      case 12:
        // The raw integer is mapped through the builder context's scale; for example, "40" becomes
        // scale.fromRaw(40f).
        levelProperty().setValue(context.scale.fromRaw((float) Integer.parseInt(value)), null);
        break;
      case 13:
        // without a source property the item carries the auto flag instead
        if (getSidechain().getSource() != null) {
          getSidechain().getSource().setValue(ChannelParser.parseChannel(value), null);
        } else {
          autoTime.setValue(ItemParser.parseBool(value), null);
        }
        break;
      case 14: autoTime.setValue(ItemParser.parseBool(value), null);
    }
  }
}
