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

  public ChannelTrack(NodeBatch<RoutingDevice> m, BusRouteConfig c, OpTable l)
  {
    super(m, c, l);
    // The port is built from this track inside the constructor, before any subclass constructor
    // has run.
    port = new LabelProvider(this);
  }

  final Property<Boolean> createToggle(String label)
  {
    // Every toggle starts false and converts as a boolean.
    return new BoolBinding(
        factory, label, Boolean.FALSE, ConverterRegistry.BOOLEAN);
  }
}
