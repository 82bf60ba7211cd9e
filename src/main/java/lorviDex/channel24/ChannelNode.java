/*
 * Builds the parts of one regular console channel from its bus spec, its index within the bus and
 * the capability table. Each create method returns a section, or null when the bus kind or a
 * missing slot rules it out. Properties are created on the engine's metering store under prefix,
 * which is the channel name plus a dot, and each one is registered with the factory. The
 * constructor sets prefix and advance recomputes it. channelName is static, so other classes can
 * name channels without a builder.
 */
package lorviDex.channel24;

import lorviDex.builder.NodeBuilder;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.Params;
import lorviDex.engine2.BaseMixerEngine;
import lorviDex.items.ListItem;
import lorviDex.mixer7.PreampSettings;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.datamodel.ContainerNode;
import lorviDex.observe.Property;
import lorviDex.ops.OpTable;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.routing.ValueRange;
import lorviDex.routing15.RoutingBase;
import lorviDex.adapter.ChoiceProperty;
import lorviDex.channelconfig.ChannelMixerFactory;
import lorviDex.channelconfig.CompressorFactory;
import lorviDex.channelconfig.DelayControl;
import lorviDex.channelconfig.EqBandChain;
import lorviDex.channelconfig.GateFactory;
import lorviDex.channelconfig.LinkedRoutingControl;
import lorviDex.channelconfig.LinkedStereoControl;
import lorviDex.channelconfig.ModulationMaskFactory;
import lorviDex.channelconfig.ParametricEqBank;
import lorviDex.channelconfig.PeakEqFactory;
import lorviDex.channelconfig.StereoPairControl;
import lorviDex.channelconfig.TrackLabel;
import lorviDex.band.InputView;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.processing.ProcessingContext;

/**
 * Node builder for regular channels of the console.
 */
public final class ChannelNode extends NodeBuilder<BaseMixerEngine>
{
  /**
   * Name prefix for the properties, e.g. "i.5." for a kind 0 channel at index 5; kind 6 always
   * gives "m.".
   */
  public String prefix;
  /**
   * Choice values for both source selectors, taken from the default routes of the context.
   */
  public final String[] sourceNames;


  /**
   * Creates channel node, associated with the specified container.
   */
  public ChannelNode( ChannelFactory factory, BusRouteConfig spec,
      OpTable caps )
  {
    super( factory, spec, caps );
    this.prefix = getChannelName() + ".";
    this.sourceNames = RoutingBase.routeNames(
        RoutingBase.buildDefaultRoutes( context ) );
  }


  @Override
  public final void onNodeReady( Channel node )
  {
    // Kinds 0 and 1 share the stereo pair control; kinds not tested here get no setRoute call at
    // all.
    if ( spec.type == 0 || spec.type == 1 )
      node.setRoute( new StereoPairControl( this ) );
    if ( spec.type == 4 )
      node.setRoute( new LinkedStereoControl( this ) );
    if ( spec.type == 6 )
      if ( index == 0 )
        node.setRoute( new LinkedRoutingControl( this ) );
      else
        // The other main channels are linked through the first one and get no link section.
        node.setRoute( null );
    // The meter frames give each FX return and group four curves (uiremote.ProtocolCodec.readLevels).
    if ( spec.type == 3 || spec.type == 5 )
    {
      node.curveOut = new lorviDex.model2.PeakValue();
      node.curveOutAlt = new lorviDex.model2.PeakValue();
    }
  }


  @Override
  public final void advance()
  {
    super.advance();
    // channelName reads spec and index, so prefix is rebuilt after the base step and properties
    // created later carry the current name.
    prefix = getChannelName() + ".";
  }


  /**
   * Composes channel name, associated with the specified spec and index.
   */
  public static String channelName(BusRouteConfig config, int i )
  {
    // Kind 1 is split: indices 0 and 1 become "l.0" and "l.1", and later ones restart at zero, so
    // index 3 gives "p.1". Kinds 2, 7 and any kind not listed give null.
    switch ( config.type )
    {
      case 0:
        return "i." + String.valueOf( i );
      case 1:
        if ( i <= 1 )
          return "l." + String.valueOf( i );
      return "p." + ( i - 2 );
      case 3:
        return "f." + String.valueOf( i );
      case 4:
        return "a." + String.valueOf( i );
      case 5:
        return "s." + String.valueOf( i );
      case 6:
        return "m";
      case 8:
        return "v." + String.valueOf( i );
    }
    return null;
  }


  private String getChannelName()
  {
    return channelName(spec, index );
  }


  /** Whether the channels of this bus carry the processing slot. */
  public final boolean supports( int slotId )
  {
    return hasSlot( slotId );
  }


  @Override
  public final Property<Boolean> createCondition()
  {
    // Kinds 6 and 8 get no solo property; every other kind creates one, false at first, named
    // prefix + "solo".
    if ( spec.type != 6 && spec.type != 8 )
    {
      Property result = ( (BaseMixerEngine) context ).metering
          .createBoolean( prefix + "solo", false );
      factory.register( result );
      return result;
    }
    return null;
  }


  @Override
  public final RouteInfo createLocation()
  {
    RouteInfo result;
    ( result = new RouteInfo( sequence, spec ) ).name = prefix;
    result.selected = spec.selected;
    return result;
  }


  @Override
  public final InputRouting createLayout()
  {
    String label = null;
    // Only the first four channels of kind 1 have fixed labels; any further one, like every other
    // kind, uses describe().
    if ( spec.type == 1 )
      switch ( index )
      {
        case 0:
          label = "Line L";
        break;
        case 1:
          label = "Line R";
        break;
        case 2:
          label = "Player L";
        break;
        case 3:
          label = "Player R";
        break;
        default:
          label = describe();
      }
    else
      label = describe();

    // The second channel of kind 6 is labelled but not bound to this builder: it shows the name
    // and colour of the first one, the channel built just before it.
    if ( spec.type == 6 && index == 1 )
      return new TrackLabel( previousNode.config, label );

    // Slot 7 adds a gain property starting at 0 and built with the style's inputGain, plus a
    // phantom flag, both bound to the label as preamp settings.
    TrackLabel gLabel = new TrackLabel( this, label );
    if ( hasSlot( 7 ) )
    {
      Property gain = ( (BaseMixerEngine) context ).metering
          .createFloatWith( prefix + "gain", 0.0F, style.inputGain );
      factory.register( gain );
      Property phantom = ( (BaseMixerEngine) context ).metering
          .createBoolean( prefix + "phantom", false );
      factory.register( phantom );
      gLabel.bindTo( new PreampSettings(
        gain, phantom ), ( (Params.HeadampParams) null ).headamp );
    }

    if ( hasSlot( 6 ) )
    {
      // player channels of the line bus have no source selection
      if ( spec.type != 1 || index <= 1 )
      {
        // The input selector defaults to sourceNames[index + 1] and the second selector to
        // sourceNames[index + inputBus.count - 1]; with an inputBus count of 64, channel 0 starts
        // at entries 1 and 63. Their range sources differ only in the last argument, 0 and 1.
        Property src = ( (BaseMixerEngine) context ).metering
            .createString( prefix + "src",
              sourceNames[ index + 1 ], new ListItem[ 0 ] );
        factory.register( src );
        gLabel.setSource( new ChoiceProperty( src, sourceNames, new ValueRange.ValueRangeSource( context, node, 0 ) ), null );

        src = ( (BaseMixerEngine) context ).metering
            .createString( prefix + "scsrc",
              sourceNames[ index + layout.inputBus.count - 1 ],
              new ListItem[ 0 ] );
        factory.register( src );
        gLabel.indexParam = new ChoiceProperty( src, sourceNames, new ValueRange.ValueRangeSource( context, node, 1 ) );
      }
    }
    return gLabel;
  }


  @Override
  public final FilterSettings createDescriptor()
  {
    // The EQ chain is built only with slot 5; slots 8, 1, 7 and 3 are passed to it as flags.
    return hasSlot( 5 ) ?  new EqBandChain(
      this, hasSlot( 8 ), hasSlot( 1 ), hasSlot( 7 ),
      hasSlot( 3 ) ).buildChain() : null;
  }


  @Override
  public final AbstractChannelFactory<?> createCollector()
  {
    // A collector is always returned; slots 11 and 14 only add the matrix flag and a direct
    // output.
    ChannelMixerFactory result = new ChannelMixerFactory(this);

    if ( hasSlot( 11 ) )
      result.matrixEnabled = true;

    if ( hasSlot( 14 ) )
      result.addDirectOut();

    return result;
  }


  @Override
  public final Document2 createOutput()
  {
    return  hasSlot( 0 ) ? new GateFactory(this).create() : null;
  }


  @Override
  public final DynamicsControls createMode()
  {
    // Every kind but 8 gets a compressor, with no slot check.
    return spec.type == 8 ? null : new CompressorFactory(this).create();
  }


  @Override
  public final InputView createFilter()
  {
    return hasSlot( 2 ) ? new ParametricEqBank( this ) : null;
  }


  @Override
  public final EqProperties createCounter()
  {
    return hasSlot( 3 ) ? new PeakEqFactory( this ) : null;
  }


  @Override
  public final DelayControls createDelayPolicy()
  {
    // Slot 4 wins over slot 12, so a bus with both gets delayRange, not extendedDelayRange.
    if ( hasSlot( 4 ) )
      return new DelayControl( this, style.delayRange );
    if ( hasSlot( 12 ) )
      return new DelayControl( this, style.extendedDelayRange );
    return null;
  }


  @Override
  public final GroupRouting createGroups()
  {
    ModulationMaskFactory result = new ModulationMaskFactory(this);

    if ( hasSlot( 9 ) )
      result.mgMaskEnabled = true;

    if ( hasSlot( 10 ) )
      result.vcaEnabled = true;

    return result.create();
  }


  @Override
  public final String computeLabel()
  {
    // Kind 6 labels index 0 "L" and any other index "R", in place of the base label.
    if ( spec.type == 6 )
      return index == 0 ? "L" : "R";
    return super.computeLabel();
  }


  public final String isEnabledFor()
  {
    return spec.type != 6 ? "" : ( index == 0 ? ".l" : ".r" );
  }
}
