/*
 * Builds the channel strip of an audio track by supplying each part through an overridable create
 * method, from the input layout and dynamics to the equalizer, sends and an insert slot. The slot
 * is the track index itself; TrackBase recomputes it on restart, advance and build, and the
 * condition toggle and the route info read it at the moment they are created. MixTrack and
 * FxReturnTrack extend this class and replace several of these parts with null or with other
 * builders.
 */
package lorviDex.channel9;

import lorviDex.builder.NodeBatch;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.BypassRoute;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.InsertSlot;
import lorviDex.channel6.Params;
import lorviDex.channelgen.ChannelEqualizer;
import lorviDex.channelgen.ChannelLfo;
import lorviDex.channelgen.ChannelSendBank;
import lorviDex.channelgen.ChannelVolumeFader;
import lorviDex.channelgen.CompressorEnvelopeFactory;
import lorviDex.channelgen.DuckerControlBuilder;
import lorviDex.channelgen.InsertModeParam;
import lorviDex.channelgen.SidechainEnvelopeFactory;
import lorviDex.channelgen.SidechainSettingsUpdater;
import lorviDex.channelgen.SnakeChannel;
import lorviDex.band.InputView;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.routing.BusRouteConfig;
import lorviDex.ops.OpTable;
import lorviDex.devices2.RoutingDevice;
import lorviDex.mixer14.StereoMixerBase;
import lorviDex.observe.Property;

public class AudioTrack extends ChannelTrack
{
  /** Paths of the track's send and return switches. */
  public final TrackPaths paths = new TrackPaths(this);

  public AudioTrack(NodeBatch<RoutingDevice> m, BusRouteConfig c, OpTable l)
  {
    super(m, c, l);
  }

  @Override
  public final Property<Boolean> createCondition()
  {
    // The toggle is a boolean binding named from the current slot and starting at false; at slot 3
    // its name is "21/6/3".
    return createToggle("21/6/" + slot);
  }

  @Override
  public final Channel createRootNode()
  {
    return new Channel.DefaultChannel(context.context.getQueue());
  }

  @Override
  public RouteInfo createLocation()
  {
    // The route info carries the layout sequence and the bus spec, with currentIndex set to the
    // slot; FxReturnTrack, FxSendTrack and LrTrack change selected on top of this.
    RouteInfo location = new RouteInfo(sequence, spec);
    location.currentIndex = slot;
    return location;
  }

  @Override
  public InputRouting createLayout()
  {
    SnakeChannel config = new SnakeChannel(this, "CH " + label);
    config.hasEnvelope = true;
    config.hasEffect = true;
    // The routing is built after the envelope and effect flags are set, and the preamp is bound to
    // it only when spec is the very input bus object of the model and index is below the strip
    // count; with 16 strips, index 16 keeps the unbound routing instead of failing the list
    // lookup.
    InputRouting routing = config.build();
    // An input channel's own preamp, which its send target (channel10.FxSendSlot) takes from the
    // config while the channel follows its local input: the console's preamp row of the channel.
    if (spec == context.model.inputBus && index < context.strips.size())
      routing.bindTo(context.strips.get(index), Params.HeadampParams.headamp);
    return routing;
  }

  @Override
  public FilterSettings createDescriptor()
  {
    ChannelLfo settings = new ChannelLfo(this);
    settings.hasSwitch = true;
    settings.createLfo();
    settings.hasMute = true;
    return settings.build();
  }

  @Override
  public AbstractChannelFactory<?> createCollector()
  {
    DuckerControlBuilder dyn;
    dyn = new DuckerControlBuilder(this);
    return dyn.withSource();
  }

  @Override
  public DynamicsControls createMode()
  {
    CompressorEnvelopeFactory dyn = new CompressorEnvelopeFactory(this);
    return dyn.create();
  }

  @Override
  public InputView createFilter()
  {
    return new ChannelEqualizer(this);
  }

  @Override
  public EqProperties createCounter()
  {
    return null;
  }

  @Override
  public BypassRoute createOptions()
  {
    // only every second channel gets the sidechain settings
    if (index % 2 == 0) {
      return new SidechainSettingsUpdater(this);
    }
    // With the check above, indexes 0, 2 and 4 get a SidechainSettingsUpdater, while indexes 1, 3
    // and 5 get NONE, which is null.
    return AudioTrack.NONE;
  }

  @Override
  public DelayControls createDelayPolicy()
  {
    ChannelVolumeFader builder = new ChannelVolumeFader(this, false);
    return builder;
  }

  @Override
  public final GroupRouting createGroups()
  {
    // Inline tracks get no send bank. Otherwise the bank is sized from the DCA bus count of the
    // model, together with the fixed 4, and the model must be a StereoMixerBase for the cast to
    // succeed.
    if(inline) return null;

    ChannelSendBank builder = new ChannelSendBank(
        this, ((StereoMixerBase)context.model).dcaBus.count, 4);
    return builder.build();
  }

  @Override
  protected int isEnabledFor()
  {
    return index;
  }

  @Override
  public Document2 createOutput()
  {
    // The result is whatever createGate builds, so a subclass that makes createGate return null
    // also gets no output here unless it overrides this method too.
    GateEffect builder = createGate();
    return builder;
  }

  protected GateEffect createGate()
  {
    SidechainEnvelopeFactory dyn;
    dyn = new SidechainEnvelopeFactory(this);
    return dyn.create();
  }

  @Override
  public InsertSlot[] createExtras()
  {
    return new InsertSlot[]{new InsertModeParam(this)};
  }
}
