/*
 * An AudioTrack variant for FX returns: slot is 35 plus the index, the layout is named "FX" plus
 * the label plus " Ret" without AudioTrack's preamp binding, and the route info is marked
 * selected. LFO settings, compressor, gate output, delay policy and sidechain options all come
 * back null. Most of these overrides are final, so FxSendTrack keeps them.
 */
package lorviDex.channel9;

import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.BypassRoute;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.InsertSlot;
import lorviDex.channelgen.SnakeChannel;
import lorviDex.document.Document2;
import lorviDex.routing.BusRouteConfig;
import lorviDex.layout4.ChannelLayout;

// Track for the FX return channels.
public class FxReturnTrack extends AudioTrack
{
  /** The FX return bus (type 3) that the module's shared ducker stage is built on. */
  public static final BusRouteConfig ROUTE = new BusRouteConfig("FX Return", "FxRtn", 3);

  public FxReturnTrack(ChannelModule m, BusRouteConfig c, ChannelLayout l)
  {
    super(m, c, l);
  }

  @Override
  protected int isEnabledFor()
  {
    return 35 + index;
  }

  @Override
  public BypassRoute createOptions()
  {
    return null;
  }

  @Override
  public RouteInfo createLocation()
  {
    RouteInfo location = super.createLocation();
    location.selected = true;
    return location;
  }

  @Override
  public final FilterSettings createDescriptor()
  {
    return null;
  }

  @Override
  public InputRouting createLayout()
  {
    SnakeChannel config = new SnakeChannel(this, "FX" + label + " Ret");
    return config.build();
  }

  @Override
  public final DynamicsControls createMode()
  {
    return null;
  }

  @Override
  public final Document2 createOutput()
  {
    return null;
  }

  @Override
  protected final GateEffect createGate()
  {
    return null;
  }

  @Override
  public final DelayControls createDelayPolicy()
  {
    return null;
  }

  @Override
  public final InsertSlot[] createExtras()
  {
    // An empty array rather than null, in place of AudioTrack's single InsertModeParam.
    return new InsertSlot[0];
  }
}
