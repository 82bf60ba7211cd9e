/*
 * Keeps an observable list of scene items in step with a pair list published by a data adapter,
 * and registers itself as the adapter's listener on construction.
 */
package lorviDex.scene3;

import lorviDex.data.DataAdapter;
import lorviDex.observable.ObservableList;
import lorviDex.data.PairList;
import lorviDex.observe.DataListener;
import lorviDex.timeline.SceneEntry;
import lorviDex.timeline.SceneItem;
import lorviDex.util.Pair;

public final class SceneListSync implements DataListener
{
    private final ObservableList<SceneItem> entries;

    public SceneListSync( DataAdapter model, ObservableList entries )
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
            // Existing items are reused and relabelled in place with the change's origin; only
            // positions past the current end get a new SceneEntry.
            for ( int i = 0; i < data.pairs.size(); i++ )
            {
                Pair< String, String > pair = data.pairs.get( i );
                // label shown as "name (number)"
                String label = pair.second + " (" + pair.first + ")";
                if ( i >= entries.size() )
                    entries.add( new SceneEntry( i, DataAdapter.ofValue( label ) ) );
                else
                    entries.get( i ).getLabel().setValue( label, origin );
            }
            // Surplus items are removed from the end, so 5 items and 3 pairs gives a trim of 2. A
            // null value leaves the list untouched.
            int trim = entries.size() - data.pairs.size();
            if ( trim > 0 )
                for ( int i = 0; i < trim; i++ )
                    entries.remove( entries.size() - 1 );
        }
    }
}
