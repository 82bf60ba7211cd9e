package lorviDex.channel9;

import lorviDex.bindings.BoolBinding;
import lorviDex.builder.NodeBatch;
import lorviDex.convert.ConverterRegistry;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.devices2.RoutingDevice;
import lorviDex.io.LabelProvider;
import lorviDex.observe.Property;

@SuppressWarnings("WeakerAccess")
public abstract class ChannelTrack extends TrackBase<RoutingDevice, LabelProvider>
{
  /** What createOptions returns for a track without a link to a stereo partner. */
  public static final lorviDex.channel6.BypassRoute NONE = null;

  /** The value types of the track's parameters, from the console's processing table. */
  public final TrackFormats formats;

  /** The input sources the track can select; empty unless the console lists some. */
  public final java.util.List<lorviDex.sources.InputSource> inputs = new java.util.ArrayList<>();

  public ChannelTrack(NodeBatch<RoutingDevice> m, BusRouteConfig c, OpTable l)
  {
    super(m, c, l);
    // The port is built from this track inside the constructor, before any subclass constructor
    // has run.
    port = new LabelProvider(this);
    formats = new TrackFormats(style);
  }

  /**
   * The value type of the track's label entry, the channel colour (channelgen.SnakeChannel): the
   * console's colour choices, which the channel buttons look the picked colour up in.
   */
  public final lorviDex.choice.Choices label()
  {
    return style.colorParam();
  }

  final Property<Boolean> createToggle(String label)
  {
    // Every toggle starts false and converts as a boolean.
    return new BoolBinding(
        factory, label, Boolean.FALSE, ConverterRegistry.BOOLEAN);
  }
}
