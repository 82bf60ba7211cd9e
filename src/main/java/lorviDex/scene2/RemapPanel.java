/*
 * Lets the user map each channel stored in a loaded scene to a channel of the current console.
 * Each scene channel gets a row whose selector is bound to its own Integer target. A target holds
 * a console channel's routing index, or -1 for None. Targets start from an automatic match of each
 * scene channel against the current route configuration. Pressing Load scene turns every target of
 * 0 or more into a routing entry in the shared table, closes the panel and then notifies the
 * listener.
 */
package lorviDex.scene2;

import lorviDex.rowviews.ActionPanel.ActionButtons;
import lorviDex.address.ChannelAddress;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.container.WidgetContainer;
import lorviDex.container.WidgetContainerImpl;
import lorviDex.data.DataAdapter;
import lorviDex.format.Formatter2;
import lorviDex.icons.Icons;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.menu2.MenuItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.selector.DefaultSelector;
import lorviDex.popup.AbstractPopup;
import lorviDex.routing.BusRouteConfig;
import lorviDex.routes.RouteSpec;
import lorviDex.scene5.SceneInfo;
import lorviDex.surface.RoutingTable;
import lorviDex.tabs.Spacer;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.MultiLineLabel;

import java.util.ArrayList;
import java.util.List;

/** Remapping panel shown after a scene file is loaded. */
final class RemapPanel extends AbstractPopup implements ClickListener {

    /** List of channels that can be remapped. */
    private final List<RemapEntry> entries;
    /**
     * A single "Load scene" action with id 0, the id that onClick acts on.
     */
    private final ActionButtons loadButton;
    private final RoutingTable selection;
    private final ConsoleBase<?> source;
    private final ClickListener listener;
    /**
     * Holds one target per scene channel, at the same position as in scene.channels and entries.
     */
    private final List<Property<Integer>> targets = new ArrayList<>();
    /**
     * Lays entries out two per row, with a spacer whenever a scene channel's index differs from
     * the previous one.
     */
    private final WidgetContainer channelGrid = new WidgetContainerImpl( game ) {
        @Override
        public final void layout() {
            float sy = Metrics.gap;
            FlexLayout layout = new FlexLayout( 0, sy );
            layout.crossAlign = 1;
            // Add entries
            if ( !entries.isEmpty() ) {
                // Starts from the first channel's index, so no spacer comes before the first
                // entry.
                int devIndex = scene.channels.get( 0 ).channel.index;
                RowLayout row = new RowLayout( 2, sy * 4 );
                for ( int i = 0; i < entries.size(); i++ ) {
                    int m = scene.channels.get( i ).channel.index;
                    if ( m != devIndex ) {
                        devIndex = m;
                        // With channel indexes 0, 0, 1, 1 this gives a row of two, then a spacer,
                        // then a row of two.
                        layout.add( new Spacer( RemapPanel.this.game, sy * 2 ) );
                    }
                    row.add( entries.get( i ) );
                    // A row is flushed after each odd position and after the last entry, so five
                    // entries give rows of 2, 2 and 1.
                    if ( (i % 2 == 1) || (i + 1 == entries.size()) ) {
                        layout.add( row.getLayout() );
                        row = new RowLayout( 2, sy * 4 );
                    }
                }
            }
            // A very large height keeps the panel's height from limiting how many rows are laid
            // out.
            layout.getLayout().setBounds( x, y, width, 100000 );
            super.layout();
        }
    };
    final SceneInfo scene;

    public RemapPanel( final Context context, final ConsoleBase<?> source, final SceneInfo scene,
            final RoutingTable sel, final MsSceneDialog listener ) {
        super( context );
        this.entries = new ArrayList<>();
        this.loadButton = new ActionButtons( game, new MenuItem[] { new MenuItem( 0, "Load scene", "folder", 0 ) } );
        this.selection = sel;
        this.source = source;
        this.scene = scene;
        this.listener = listener;
        setTitle( "Remap channels" );
        // Build target list
        List<ChoiceOption> choices;
        // The None option carries value -1. refreshTargets uses -1 for an unresolved channel, and
        // onClick skips it.
        Channel none = Channel.fromName( "None" );
        ( choices = new ArrayList<>() ).add( ChoiceOption.of( none, -1 ) );
        for ( Channel channel : source.channels ) {
            // Every other option's value is that console channel's routing index.
            choices.add( ChoiceOption.of( channel, channel.routeInfo.index ) );
        }
        ChoiceOption[] options = choices.toArray( new ChoiceOption[0] );
        // Add entries
        for ( int i = 0; i < scene.channels.size(); i++ ) {
            // Targets must exist before refreshTargets, which writes each one by position.
            targets.add( DataAdapter.ofValue( 0 ) );
        }
        // Targets are filled before the entries are built, so each selector starts on the matched
        // channel.
        refreshTargets();
        for ( int i = 0; i < scene.channels.size(); i++ ) {
            RemapEntry entry = new RemapEntry( context, scene.channels.get( i ), options, targets.get( i ), source );
            entries.add( entry );
            channelGrid.addChild( entry );
        }
        // Finish
        loadButton.clickListener = this;
        addChild( channelGrid );
        addChild( loadButton );
    }

    @Override
    public final void fillMenu( final MenuItem menu ) {
        menu.addItemWithId( 0, "All", Icons.SELECTION, 0 );
        menu.addItemWithId( 1, "None", Icons.SELECTION, 0 );
    }

    @Override
    public final void menuItemSelected( final int itemId ) {
        if ( itemId == 0 ) {
            // All re-runs the automatic match, which overwrites any manual choices.
            refreshTargets();
        } else if ( itemId == 1 ) {
            for ( Property<Integer> target : targets ) {
                // None sets every target to -1, so no channel will be loaded.
                target.setValue( -1, this );
            }
        }
    }

    @Override
    public final float scaleWidth( final float width ) {
        return width * 0.8f;
    }

    @Override
    public final float scaleHeight( final float width, final float height ) {
        return height * 0.9f;
    }

    @Override
    public final void layoutContent( final float x, final float y, final float width, final float height ) {
        DockLayout dock = new DockLayout( 2 * Metrics.gap );
        dock.centerChild = channelGrid;
        // The action button sits on the right, one unit wide.
        loadButton.setWidth( Metrics.unitWidth );
        dock.setRightChild( loadButton );
        dock.getLayout().setBounds( x, y, width, height );
    }

    private void refreshTargets() {
        Channel channel;
        RouteSpec<?> rc = source.model.config;
        for ( int i = 0; i < scene.channels.size(); i++ ) {
            // Stays -1 when resolving the channel throws either of the two caught exceptions.
            int idx = -1;
            try {
                channel = scene.channels.get( i ).channel.resolve( rc, source );
                idx = channel.routeInfo.index;
            } catch ( ChannelAddress.ChannelNotAvailableException ignored ) {
            } catch ( ChannelAddress.TypeNotAvailableException ignored ) {}
            targets.get( i ).setValue( idx, this );
        }
    }

    @Override
    public final void onClick( final int id ) {
        if ( id == 0 ) {
            // The table is cleared first, so it holds only the mapping made here.
            selection.entries.clear();
            RouteSpec<?> rc = source.model.config;
            for ( int i = 0; i < scene.channels.size(); i++ ) {
                SceneInfo.ChannelInfo info = scene.channels.get( i );
                int index = targets.get( i ).getValue();
                if ( index >= 0 ) {
                    // Each target index is turned into an address within the current route
                    // configuration.
                    ChannelAddress target = ChannelAddress.of( rc, index );
                    selection.entries.add( new RoutingTable.RoutingEntry( info.channel, target ) );
                }
            }
            // The panel closes before the listener is told about the load.
            close();
            listener.onClick( id );
        }
    }


    /** Row mapping one scene channel to a target channel. */
    static final class RemapEntry extends BaseWidget {

        MultiLineLabel label;
        DefaultSelector picker;
        TextLabel arrow = new TextLabel( game, "->" );

        public RemapEntry( final Context context, final SceneInfo.ChannelInfo info,
                final ChoiceOption[] options, final Property<Integer> target, final ConsoleBase<?> source ) {
            super( context );
            // The channel index is shown one-based, so index 0 is formatted from 1.
            String idx = Formatter2.padTwo( info.channel.index + 1 );
            String name = BusRouteConfig.describe( info.channel.type ) + " " + idx;
            picker = new DefaultSelector( context, "Target for " + info.name );
            picker.bindChoices( target, options, source );
            // Two lines: the bus-type description with its number, then the channel's scene name.
            label = new MultiLineLabel( context, name + "\n" + info.name );
            // The arrow is 0.4 units wide, and the label and picker are each 1.5 units wide.
            arrow.setWidth( Metrics.unitWidth * 0.4f );
            picker.setWidth( Metrics.unitWidth * 1.5f );
            label.setWidth( Metrics.unitWidth * 1.5f );
            addChild( arrow );
            addChild( label );
            addChild( picker );
        }

        @Override
        public final LayoutItem buildLayout() {
            float sx = Metrics.gap;
            // Laid out as label, arrow, picker, regardless of the order the children were added.
            LinearLayout layout = new RowLayout( 2, sx );
            layout.add( label );
            layout.add( arrow );
            layout.add( picker );
            return layout.getLayout();
        }
    }
}
