/*
 * Builds channels that mirror another channel. Every section factory returns null, so the node
 * starts as a plain DefaultChannel on the engine's queue and gets all its content in
 * configureNode. There the mirrored channel is copied in and the label is rebuilt so that it
 * shares the source's parameters without being the same object. The displayed name then follows
 * the mirrored channel's name. ChannelFactory picks this builder for kind 7 specs.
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
import lorviDex.data.DelegatingAdapter;
import lorviDex.engine2.BaseMixerEngine;
import lorviDex.mixer7.PreampSettings;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.observe.Property;
import lorviDex.ops.OpTable;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.channelconfig.TrackLabel;
import lorviDex.uiconsole.BaseTheme;
import lorviDex.band.InputView;

/**
 * Node builder for channels that mirror another channel of the console.
 */
public final class LinkedChannel extends NodeBuilder<BaseMixerEngine>
{
  /**
   * Creates node builder with capabilities, associated with the specified
   * container.
   */
  public LinkedChannel( ChannelFactory factory, BusRouteConfig spec,
      OpTable caps )
  {
    super( factory, spec, caps );
  }


  @Override
  public final void configureNode( int modification, Channel object,
      Channel[] keys )
  {
    super.configureNode( modification, object, keys );

    // The mirrored channel sits at auxBus.offset + modification in keys; e.g. an offset of 64 and
    // a modification of 2 read keys[66].
    Channel strip =
        keys[ ( (BaseTheme) ( (BaseMixerEngine) context ).model
            ).auxBus.offset
            + modification ];

    // copy the mirrored channel but keep this node's own route info
    RouteInfo location = object.routeInfo;
    strip.copyTo( object );
    object.routeInfo = location;

    // After the copy, config is the mirrored channel's TrackLabel; a new label that shares its
    // index and flag parameters, its preamp settings if present, its name and icon replaces it on
    // this node.
    TrackLabel source = (TrackLabel) object.config;
    TrackLabel copy;
    ( copy = new TrackLabel() ).indexParam = source.indexParam;
    copy.flagParam = source.flagParam;
    PreampSettings preamp;
    if ( ( preamp = source.getChildOf( ( (Params.HeadampParams) null ).headamp ) ) != null )
      copy.bindTo( preamp, ( (Params.HeadampParams) null ).headamp );
    copy.setPropertyValue( source.name );
    copy.setIcon( source.icon );
    object.setConfig( copy );

    // The name is then replaced by an adapter over the mirrored channel's name source and
    // describe().
    object.config.setPropertyValue( new DelegatingAdapter<String>( strip.config.name.source, describe() ) );
    object.visible = false;
  }


  @Override
  public final Property<Boolean> createCondition()
  {
    return null;
  }


  @Override
  public final InputRouting createLayout()
  {
    return null;
  }


  @Override
  public final FilterSettings createDescriptor()
  {
    return null;
  }


  @Override
  public final AbstractChannelFactory<?> createCollector()
  {
    return null;
  }


  @Override
  public final Document2 createOutput()
  {
    return null;
  }


  @Override
  public final DynamicsControls createMode()
  {
    return null;
  }


  @Override
  public final InputView createFilter()
  {
    return null;
  }


  @Override
  public final EqProperties createCounter()
  {
    return null;
  }


  @Override
  public final DelayControls createDelayPolicy()
  {
    return null;
  }


  @Override
  public final Channel createRootNode()
  {
    return new Channel.DefaultChannel(((BaseMixerEngine)context).context.getQueue());
  }


  @Override
  public final GroupRouting createGroups()
  {
    return null;
  }
}
