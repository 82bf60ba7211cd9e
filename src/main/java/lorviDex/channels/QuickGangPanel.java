/*
 * Offers a pop-up for editing the project's default channel gang. It has a hint text on top, a
 * gang editor seeded from the default gang's config and the shared gang option defaults, and an
 * Apply button at the bottom. Apply raises the project's pending-sync flag and closes the panel.
 * The Reset menu item resets the editor's model and leaves the panel open.
 */
package lorviDex.channels;

import lorviDex.app.Context;
import lorviDex.base.Grouper;
import lorviDex.app3.MainFrame;
import lorviDex.gangs.ChannelGang;
import lorviDex.ganging.GangView;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.menu2.MenuItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.popup.AbstractPopup;
import lorviDex.presets.GangDefaults;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.Button;

/** Floating panel for quick-gang option. */
public final class QuickGangPanel extends AbstractPopup implements ClickListener {

    private final TextLabel hint;
    private final GangView.GangEditor gangEditor;
    private final Button applyButton = new Button( game, "Apply", -1 );

    private final MainFrame host;

    public QuickGangPanel( final Context context ) {
        super( context );
        // The main frame is reached through a Grouper, and it supplies the console and the project
        // store.
        host = new Grouper( context ).mainFrame;
        ConsoleBase<?> mc = host.console;
        setTitle( "Quick-Gang" );
        hint = new TextLabel( context, "Links channel parameters together (relative). Allows quick adjustments of similar channels.", Alignment.LEFT );
        ChannelGang cg = host.projectStore.defaultGang;
        GangDefaults datdef = GangDefaults.instance();
        gangEditor = new GangView.GangEditor( context, mc );
        gangEditor.setup( cg.config, datdef.options );
        applyButton.clickListener = this;
        addChild( gangEditor );
        addChild( applyButton );
        addChild( hint );
    }

    @Override
    public final void fillMenu( final MenuItem menu ) {
        menu.addItemWithId( 17, "Reset", "undo", 0 );
    }

    @Override
    public final void menuItemSelected( final int itemId ) {
        // Id 17 is handled here and returns without the base. Every other id goes to the base
        // handling.
        if ( itemId == 17 ) {
            gangEditor.model.reset();
            return;
        }
        super.menuItemSelected( itemId );
    }

    @Override
    public final float scaleWidth( final float width ) {
        // Uses at least seven unit widths. With a width of 500 and a unit width of 100, that gives
        // max(400, 700) = 700.
        return Math.max( width * 0.8f, Metrics.unitWidth * 7 );
    }

    @Override
    public final float scaleHeight( final float width, final float height ) {
        // The same rule applies to height: at least seven unit heights, otherwise 80% of the
        // offered height.
        return Math.max( height * 0.8f, Metrics.unitHeight * 7 );
    }

    @Override
    public final void layoutContent( final float x, final float y, final float width, final float height ) {
        DockLayout layout = new DockLayout( Metrics.gap );
        layout.setTopChild( hint );
        layout.centerChild =  gangEditor;
        layout.setBottomChild( applyButton );
        layout.getLayout().setBounds( x, y, width, height );
    }

    @Override
    public final void onClick( final int id ) {
        // The click id is not checked. The flag is set with the panel as the context before the
        // panel closes.
        host.projectStore.pendingSync.setValue( true, this );
        close();
    }
}
