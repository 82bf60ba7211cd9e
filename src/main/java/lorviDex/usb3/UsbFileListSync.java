/*
 * Copies the names in a published pair list into an observable list of play items, listening to
 * the given adapter from construction on.
 */
package lorviDex.usb3;

import lorviDex.data.DataAdapter;
import lorviDex.observable.ObservableList;
import lorviDex.data.PairList;
import lorviDex.observe.DataListener;
import lorviDex.player.PlayItem;

public final class UsbFileListSync implements DataListener
{
    private final ObservableList<PlayItem> entries;

    public UsbFileListSync( DataAdapter model, ObservableList< PlayItem > entries )
    {
        this.entries = entries;
        model.addListener( this );
    }

    @Override
    public void dataChanged( Object newValue, Object origin )
    {
        PairList data = ( PairList )newValue;
        if ( data != null )
        {
            for ( int i = 0; i < data.pairs.size(); i ++ )
            {
                // Only the second element of each pair is kept. Unlike the scene list, existing
                // positions are replaced with new items rather than updated, and a null value is
                // ignored.
                String name = data.pairs.get( i ).second;
                if ( i >= entries.size() )
                    entries.add( new PlayItem.Named( name ) );
                else
                    entries.set( i, new PlayItem.Named( name ) );
            }
            int trim = entries.size() - data.pairs.size();
            if ( trim > 0 )
                for ( int i = 0; i < trim; i ++ )
                    entries.remove( entries.size() - 1 );
        }
    }
}
