/*
 * A matrix bus track on MixChannel: slot is 51 plus the index, the layout is named "Mtx " plus the
 * label, and the ducker builder takes only aux.
 */
package lorviDex.channel9;

import lorviDex.channel6.InputRouting;
import lorviDex.channelgen.DuckerControlBuilder;
import lorviDex.channelgen.SnakeChannel;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.routing.BusRouteConfig;
import lorviDex.format.Formatter2;
import lorviDex.layout4.ChannelLayout;

public final class MatrixTrack extends MixChannel
{
  public MatrixTrack(ChannelModule module, BusRouteConfig spec, ChannelLayout sequence)
  {
    super(module, spec, sequence);
  }

  @Override
  protected final int isEnabledFor()
  {
    return 51 + index;
  }

  @Override
  public final InputRouting createLayout()
  {
    SnakeChannel config = new SnakeChannel(this, "Mtx " + label);
    return config.build();
  }

  @Override
  public final AbstractChannelFactory<?> createCollector()
  {
    return new DuckerControlBuilder(this).withAux();
  }

  @Override
  public String computeLabel()
  {
    // Passes the index unchanged with 2 and 2, unlike GroupTrack, which passes index + 1 with 0
    // and 2.
    return Formatter2.pageRange(index, 2, 2);
  }
}
