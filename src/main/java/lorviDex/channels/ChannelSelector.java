/*
 * Shows a pop-up list of channels whose selected position is held in selectedIndex. When the list
 * changes that index, the panel reports the new index to its optional click listener and closes
 * itself.
 */
package lorviDex.channels;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.panels2.GroupList;
import lorviDex.popup.AbstractPopup;
import lorviDex.ui3.ClickListener;

import java.util.ArrayList;

/** Pop-up for quick-selecting channels from the mixer. */
public final class ChannelSelector extends AbstractPopup implements DataListener {

    public ClickListener listener;
    /**
     * Starts at 0. The panel registers as its listener before the list is bound to it.
     */
    public final Property<Integer> selectedIndex = DataAdapter.ofValue( 0 );
    private final GroupList groupList;

    public ChannelSelector( final Context context, final ArrayList<Channel> channels, final ConsoleBase source ) {
        super( context );
        selectedIndex.addListener( this );
        groupList = new GroupList( context, source, channels, false );
        groupList.bindIndex( selectedIndex );
        addChild( groupList );
    }

    @Override
    public final void layoutContent( final float x, final float y, final float width, final float height ) {
        groupList.setBounds( x, y, width, height );
    }

    @Override
    public final void dataChanged( final Object v, final Object c ) {
        // A change made with this panel as the context is ignored. Any other change closes the
        // panel, and it is also reported when a listener is set.
        if ( c != this ) {
            if ( listener != null ) {
                listener.onClick( (int)v );
            }
            close();
        }
    }
}
