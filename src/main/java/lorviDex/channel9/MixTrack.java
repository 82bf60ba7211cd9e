/*
 * An AudioTrack variant for mix buses, and the base of LrTrack. Slot is 39 plus the index, the
 * layout is named "Mix " plus the label without the preamp binding, and LFO settings, gate output
 * and sidechain options are null. In their place it adds a pan curve as the counter, a volume
 * fader built with true instead of AudioTrack's false, an aux-only ducker, and no insert slots.
 */
package lorviDex.channel9;

import lorviDex.channel6.BypassRoute;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.InsertSlot;
import lorviDex.channelgen.ChannelPanCurve;
import lorviDex.channelgen.ChannelVolumeFader;
import lorviDex.channelgen.DuckerControlBuilder;
import lorviDex.channelgen.SnakeChannel;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.routing.BusRouteConfig;
import lorviDex.layout4.ChannelLayout;

@SuppressWarnings("WeakerAccess")
public class MixTrack extends AudioTrack
{
  public MixTrack(ChannelModule c, BusRouteConfig spec, ChannelLayout sequence)
  {
    super(c, spec, sequence);
  }

  @Override
  protected int isEnabledFor()
  {
    return 39 + index;
  }

  @Override
  public InputRouting createLayout()
  {
    SnakeChannel config = new SnakeChannel(this, "Mix " + label);
    return config.build();
  }

  @Override
  public FilterSettings createDescriptor()
  {
      return null;
  }

  @Override
  protected final GateEffect createGate()
  {
    return null;
  }

  @Override
  public BypassRoute createOptions()
  {
    return null;
  }

  @Override
  public final DelayControls createDelayPolicy()
  {
    ChannelVolumeFader builder = new ChannelVolumeFader(this, true);
    return builder;
  }

  @Override
  public InsertSlot[] createExtras()
  {
    return new InsertSlot[0];
  }

  @Override
  public AbstractChannelFactory<?> createCollector()
  {
    DuckerControlBuilder ext;
    ext = new DuckerControlBuilder(this);
    return ext.withAux();
  }

  @Override
  public final EqProperties createCounter()
  {
    // AudioTrack returns null here; because this override is final, LrTrack also gets a
    // ChannelPanCurve.
    ChannelPanCurve builder = new ChannelPanCurve(this);
    return builder;
  }

  @Override
  public final Document2 createOutput()
  {
    return null;
  }
}
