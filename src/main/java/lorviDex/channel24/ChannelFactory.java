package lorviDex.channel24;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel23.SendChannel;
import lorviDex.engine2.BaseMixerEngine;
import lorviDex.ops.OpTable;
import lorviDex.scope.ScopeFilter;

/**
 * Creates the node builders for the channels of a mixer engine.
 */
public final class ChannelFactory extends NodeBatch<BaseMixerEngine>
{
  /**
   * Route of the fx send channels the engine keeps outside its channel list (see
   * BaseMixerEngine.createLayout); type 2 is the FX send bus type, and the send channels label
   * themselves "FxSnd NN".
   */
  public static final BusRouteConfig defaultScope = new BusRouteConfig( "FX Send", "FxSnd", 2 );

  public final SendChannel<?> bus;
  private final OpTable config;


  public ChannelFactory( BaseMixerEngine mixer,
      ScopeFilter procs,
      OpTable capabilities )
  {
    super( mixer, procs );
    this.config = capabilities;
    // The send channel is built here with the same capability table passed to every builder.
    this.bus = new SendChannel<>( this, ChannelFactory.defaultScope, capabilities );
  }


  @Override
  public final NodeBuilder<BaseMixerEngine> createBuilder( BusRouteConfig spec )
  {
    // Kind 7 buses mirror another channel, so they get a LinkedChannel instead of a full channel
    // node.
    return spec.type == 7 ? new LinkedChannel( this, spec, config )
    : new ChannelNode( this, spec, config );
  }
}
