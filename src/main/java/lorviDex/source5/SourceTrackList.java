/*
 * Builds the RTA source selector, a string property "var.rta". Its choices are the
 * ChannelNode.channelName values of each channel on the buses before the first kind 8 bus.
 * getConverter walks the same buses in the same order, so choice positions match that names list,
 * but it shows each channel's current display name. onValueChanged stores the picked index in
 * selection.
 */
package lorviDex.source5;

import lorviDex.analyzer.RtaHandle;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel24.ChannelNode;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.data.DataAdapter;
import lorviDex.change.ChangeListener;
import lorviDex.items.ListItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.adapter.ChoiceProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Source selector for the RTA, listing the console's channels.
 */
public final class SourceTrackList extends RtaHandle implements ChangeListener
{
  private final ConsoleBase<?> device;


  public SourceTrackList( ConsoleBase<?> device )
  {
    this.device = device;
    bandLevels = DataAdapter.ofValue( new float[ 122 ] );

    Property rtaProperty =
        device.metering.createString( "var.rta", "", new ListItem[ 0 ] );
    device.getConnection().onRemoved( rtaProperty );

    final List<String> names = new ArrayList<String>();
    for ( BusRouteConfig tracks : collectTracks() )
    {
      for ( int i = 0; i < tracks.count; i++ )
      {
        names.add( ChannelNode.channelName(tracks, i ) );
      }
    }
    attach( new ChoiceProperty( rtaProperty, names.toArray( new String[ 0 ] ), this ) );
  }


  private List<BusRouteConfig> collectTracks()
  {
    final List<BusRouteConfig> list = new ArrayList<BusRouteConfig>();
    for ( Iterator<BusRouteConfig> i = device.model.getBuses()
        .iterator(); i.hasNext(); )
    {
      BusRouteConfig c = i.next();
      // Stops at the first kind 8 bus, so that bus and every bus after it are left out, whatever
      // their kind.
      if ( c.type == 8 )
        break;
      list.add( c );
    }
    return list;
  }


  @Override
  public final void onValueChanged( int index, ConsoleBase<?> target )
  {
    selection.setValue( Integer.valueOf( index ), this );
  }


  @Override
  public final Choices getConverter()
  {
    List list = new ArrayList();
    int index = 0;
    for ( BusRouteConfig tracks : collectTracks() )
    {
      for ( int i = 0; i < tracks.count; i++ )
        list.add( new ChoiceItem( device.channels[ tracks.offset + i ].config.name
            .getValue(), index, index++ ) );
    }
    return new AssistOption( "Source", (ChoiceItem[])
        list.toArray( new ChoiceItem[ 0 ] ) );
  }
}
