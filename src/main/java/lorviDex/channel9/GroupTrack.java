/*
 * A group bus track on MixChannel, with slot 47 plus the index, a layout named "Grp " plus the
 * label, no LFO settings and one insert slot.
 */
package lorviDex.channel9;

import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.InsertSlot;
import lorviDex.channelgen.DuckerControlBuilder;
import lorviDex.channelgen.InsertModeParam;
import lorviDex.channelgen.SnakeChannel;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.routing.BusRouteConfig;
import lorviDex.format.Formatter2;
import lorviDex.layout4.ChannelLayout;

public class GroupTrack extends MixChannel
{
  public GroupTrack(ChannelModule module, BusRouteConfig spec, ChannelLayout sequence)
  {
    super(module, spec, sequence);
  }

  @Override
  protected int isEnabledFor()
  {
    return 47 + index;
  }

  @Override
  public InputRouting createLayout()
  {
    SnakeChannel config = new SnakeChannel(this, "Grp " + label);
    return config.build();
  }

  @Override
  public FilterSettings createDescriptor()
  {
      return null;
  }

  @Override
  public final InsertSlot[] createExtras()
  {
    return new InsertSlot[]{new InsertModeParam(this)};
  }

  @Override
  public AbstractChannelFactory<?> createCollector()
  {
    DuckerControlBuilder ext;
    ext = new DuckerControlBuilder(this);
    // The ducker gets sidechain enabled and both aux and source, where the MixTrack and
    // MatrixTrack duckers get only aux.
    ext.enableSidechain = true;
    return ext.withAux().withSource();
  }

  @Override
  public String computeLabel()
  {
    // Passes index + 1, so group 0 is formatted from 1, where MatrixTrack passes the index itself.
    return Formatter2.pageRange(index + 1, 0, 2);
  }
}
