/*
 * List view of EQ panels that acts as its own slot factory: each slot is a SelectSlot given the
 * view and the slot index. bindData binds the current slot under "peq" with eq1's parameters, or
 * with null when the channel has no eq1. Items come from the factory's createEqualizer.
 */
package lorviDex.filter5;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.layout2.BasePanel;
import lorviDex.equalizer2.EqListener;
import lorviDex.document.EqProperties;
import lorviDex.list.Item;
import lorviDex.list.ItemSlot;
import lorviDex.list.ListView;
import lorviDex.list.SlotFactory;
import lorviDex.routing3.NodeFactory;

public class PeqFilterView extends ListView<BasePanel<EqProperties>> implements SlotFactory<BasePanel<EqProperties>>, EqListener {
  public PeqFilterView(Context context, int index) {
    super(context, index);
  }

  @Override
  public void bindData(Channel channel, ConsoleBase<?> console) {
    if (channel.eq1 != null) {
      ((ItemSlot) current).bind(channel, console, "peq", channel.eq1.getParameters());
    } else {
      ((ItemSlot) current).bind(channel, console, "peq", null);
    }
  }

  public EqProperties getFilter(Channel channel) {
    return channel.eq1;
  }

  @Override
  public final ItemSlot createSlot(int index) {
    return new ItemSlot.SelectSlot(game, this, index, this);
  }

  @Override
  public Item<BasePanel<EqProperties>> createItem(NodeFactory factory, ChoiceOption<String> option, int index) {
    return factory.createEqualizer(option, index);
  }

  @Override
  public Object getRawValue(Channel channel) {
    // Goes through getFilter, so a subclass that overrides only getFilter changes this value too.
    return getFilter(channel);
  }
}
