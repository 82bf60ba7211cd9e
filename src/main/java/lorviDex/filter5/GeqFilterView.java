/*
 * FilterView for a channel's second equalizer. It runs the same prepare step and then shows the
 * "geq" item with eq2Meter. Its getFilter, getValue and load use getEq2 and the factory's
 * createLimiter where the base uses eq1 and createEqualizer.
 */
package lorviDex.filter5;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.layout2.BasePanel;
import lorviDex.document.EqProperties;
import lorviDex.list.Item;
import lorviDex.routing3.NodeFactory;

public final class GeqFilterView extends FilterView {
  public GeqFilterView(Context context) {
    super(context);
  }

  @Override
  public final void bindData(Channel channel, ConsoleBase<?> console) {
    prepare(channel, console);
    showItem("geq", channel.eq2Meter, channel, console);
  }

  @Override
  public final EqProperties getFilter(Channel channel) {
    return channel.getEq2();
  }

  @Override
  public final Item<BasePanel<EqProperties>> load(NodeFactory factory, ChoiceOption option, int index) {
    return factory.createLimiter(option, index);
  }

  @Override
  public final Object getValue(Channel channel) {
    return channel.getEq2();
  }
}
