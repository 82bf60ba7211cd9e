/*
 * List view for a channel's second equalizer that keeps PeqFilterView's slots. It binds the
 * current slot under "geq" with getEq2's parameters, or with null when the channel has none, and
 * it makes its items with the factory's createLimiter.
 */
package lorviDex.filter5;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.layout2.BasePanel;
import lorviDex.document.EqProperties;
import lorviDex.list.Item;
import lorviDex.list.ItemSlot;
import lorviDex.routing3.NodeFactory;

public final class GeqFilterList extends PeqFilterView {
  public GeqFilterList(Context context, int index) {
    super(context, index);
  }

  @Override
  public final void bindData(Channel channel, ConsoleBase<?> console) {
    if (channel.getEq2() != null) {
      ((ItemSlot) current).bind(channel, console, "geq", channel.getEq2().getParameters());
    } else {
      ((ItemSlot) current).bind(channel, console, "geq", null);
    }
  }

  @Override
  public final EqProperties getFilter(Channel channel) {
    // This and getRawValue both return getEq2, so the filter and the raw value agree.
    return channel.getEq2();
  }

  @Override
  public final Item<BasePanel<EqProperties>> createItem(NodeFactory factory, ChoiceOption<String> option, int index) {
    return factory.createLimiter(option, index);
  }

  @Override
  public final Object getRawValue(Channel channel) {
    return channel.getEq2();
  }
}
