/*
 * Exposes the console's scene library as a SceneSet. SceneListSync copies a pair list read from
 * the connection into an observable list of scene items. The active index and scene commands go
 * through console-backed integer and string values. Reads go through getScenes, getScene and
 * getCurrentIndex. The only write to the console is remove, which stores a one-based index and
 * then the command text.
 */
package lorviDex.scene3;

import lorviDex.data.DataAdapter;
import lorviDex.bindings.IntOperation;
import lorviDex.observable.ObservableList;
import lorviDex.convert.ConverterRegistry;
import lorviDex.data.PairList;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.items.ListItem;
import lorviDex.observe.Property;
import lorviDex.consoles.RoutingMixerFollow;
import lorviDex.timeline.SceneItem;
import lorviDex.timeline.SceneSet;
import lorviDex.timeline.SceneUtils;

public final class SceneController extends SceneUtils
        implements SceneSet
{
    /**
     * Only the SceneListSync created in the constructor fills and trims this list; this class
     * reads it but never adds or removes entries itself.
     */
    private final ObservableList<SceneItem> entries;
    private final Property<Integer> actIndex;
    private final Property<String> action;
    private final Property<Integer> actionIndex;
    private final Property<Integer> current;

    public SceneController( RoutingMixerFollow console )
    {
        this.entries = new ObservableList<>();
        this.current = DataAdapter.ofValue( 0 );

        Dispatcher dsp = console.getConnection();
        DataAdapter adp = DataAdapter.createValue( dsp, "#def$ctl.lib.$scenes", new PairList(), ConverterRegistry.identity() );
        dsp.onRemoved( adp );
        new SceneListSync( adp, entries );

        Property< Integer > rawActIndex = console.metering.createInt( "$ctl.lib.$actidx", 0 );
        dsp.onRemoved( rawActIndex );
        // getCurrentIndex hands out this OffsetByOne wrapper around the raw $actidx value, never
        // the raw value itself.
        this.actIndex = new IntOperation.OffsetByOne( rawActIndex );
        this.actionIndex = console.metering.createInt( "$ctl.lib.$actionidx", 0 );
        dsp.onRemoved( actionIndex );
        this.action = console.metering.createString( "$ctl.lib.$action", "", new ListItem[0] );
        dsp.onRemoved( action );
    }

    @Override
    public boolean canUndo()
    {
        return true;
    }

    @Override
    public boolean canRedo()
    {
        return false;
    }

    @Override
    public < T extends SceneSet > T getItemAt( int index )
    {
        // Always returns this set, whatever the index, matching canUndo and canRedo.
        return ( T ) this;
    }

    @Override
    public Property< Integer > getCurrentIndex()
    {
        return actIndex;
    }

    @Override
    public Property< Integer > getCount()
    {
        return current;
    }

    @Override
    public ObservableList< ? extends SceneItem > getScenes()
    {
        return entries;
    }

    @Override
    public int getSize()
    {
        return entries.size();
    }

    @Override
    public SceneItem getScene( int index )
    {
        return entries.get( index );
    }

    @Override
    public void setName( int index, String name )
    {

    }

    @Override
    public void remove( int index )
    {
        // The index goes out one-based, so remove(0) writes 1. It is written before action so the
        // command follows the index it refers to.
        actionIndex.setValue( index + 1, this );
        action.setValue( "GO", this );
    }

    @Override
    public void select( int index )
    {

    }

    @Override
    public boolean isEnabled()
    {
        return false;
    }

    @Override
    public boolean isVisible()
    {
        return false;
    }

    @Override
    public boolean isMovable()
    {
        return false;
    }

    @Override
    public int indexAfter( int index )
    {
        // Clamps to the last entry: with 3 scenes, indexAfter(0) is 1 and indexAfter(2) stays 2.
        // With no scenes the result is -1.
        if ( index + 1 >= entries.size() )
            return entries.size() - 1;
        else
            return index + 1;
    }

    @Override
    public int indexBefore( int index )
    {
        // Clamps at the first entry, so negative input and 0 both give 0; the list size is not
        // consulted.
        if ( index <= 0 )
            return 0;
        else
            return index - 1;
    }
}
