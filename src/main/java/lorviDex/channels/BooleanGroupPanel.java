/*
 * Shows a pop-up list of the given channels, with each channel's on/off state bound to a Boolean
 * property that setToggles supplies later. The All and None menu items write true or false to
 * every one of those properties, passing the panel as the change context.
 */
package lorviDex.channels;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.icons.Icons;
import lorviDex.menu2.MenuItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.panels2.GroupList;
import lorviDex.popup.AbstractPopup;

import java.util.List;

/** Pop-up for visually toggling on/off. */
public final class BooleanGroupPanel extends AbstractPopup {

    private final GroupList picker;
    /**
     * Null until setToggles runs, and setAllToggles walks it, so setToggles must come before All
     * or None is used.
     */
    private Property<Boolean>[] toggles;

    public BooleanGroupPanel( final Context context, final List<Channel> choices, final ConsoleBase<?> source ) {
        super( context );
        picker = new GroupList( context, source, choices, false );
        addChild( picker );
    }

    public final void setToggles( final Property<Boolean>[] toggles ) {
        this.toggles = toggles;
        picker.bindStates( toggles );
    }

    @Override
    public final void fillMenu( final MenuItem menu ) {
        menu.addItemWithId( 0, "All", Icons.SELECTION, 0 );
        menu.addItemWithId( 1, "None", Icons.SELECTION, 0 );
    }

    @Override
    public final void menuItemSelected( final int itemId ) {
        // Id 0 sets all toggles, id 1 clears them, and other ids do nothing. The base menu
        // handling is not called.
        if ( itemId == 0 ) {
            setAllToggles( true );
            return;
        } else if ( itemId == 1 ) {
            setAllToggles( false );
            return;
        }
    }

    private void setAllToggles( final boolean value ) {
        for ( Property<Boolean> toggle : toggles ) {
            toggle.setValue( value, this );
        }
    }

    @Override
    public final void layoutContent( final float x, final float y, final float width, final float height ) {
        picker.setBounds( x, y, width, height );
    }
}
