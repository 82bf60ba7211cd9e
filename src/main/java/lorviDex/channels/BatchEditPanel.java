/*
 * Builds a pop-up that edits one named parameter across many mixer channels at once. The grid
 * walks each bus in model order and collects the visible channels that have a property with the
 * given name. Each bus with any match gets a row holding one editor per channel, and every editor
 * is of the one kind chosen from the first usable value type. Each editor entry carries its own
 * selection flag, and all entries feed one SelectionBinding. The All/None menu items, the per-bus
 * toggle in the side list and each editor's link toggle all act on those flags, and disposing the
 * grid deactivates the binding chain.
 */
package lorviDex.channels;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.binding5.SelectionBinding;
import lorviDex.channel5.Channel;
import lorviDex.container.WidgetContainer;
import lorviDex.container.WidgetContainerImpl;
import lorviDex.data.DataAdapter;
import lorviDex.datamodel.Node2;
import lorviDex.labels.LabelWidget;
import lorviDex.knobs.BodyWidget;
import lorviDex.group.GroupWidget;
import lorviDex.icons.Icons;
import lorviDex.label2.ValueLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.ItemGroup;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.SplitLayout;
import lorviDex.lists.ListHolder;
import lorviDex.menu2.MenuItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.popup.AbstractPopup;
import lorviDex.routing.BusRouteConfig;
import lorviDex.selector.DefaultSelector;
import lorviDex.toggle.ToggleRow;
import lorviDex.ui3.Metrics;
import lorviDex.ui3.SelectListener;
import lorviDex.ui3.ValueListener;
import lorviDex.widgets.Widget;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Panel used to batch-edit channel parameters. */
@SuppressWarnings( { "unchecked", "rawtypes" } )
public final class BatchEditPanel extends AbstractPopup {

    // The only content of the pop-up. It is created from the same parameter name and console that
    // the constructor receives.
    private final BatchGrid<?> grid;

    // The title names the parameter, so a paramName of "mute" gives "Batch edit mute".
    public BatchEditPanel( final Context context, final String paramName, final ConsoleBase<?> console ) {
        super( context );
        setTitle( "Batch edit " + paramName );
        grid = new BatchGrid<>( context, paramName, console );
        addChild( grid );
    }

    @Override
    public final void fillMenu( final MenuItem menu ) {
        // Ids 0 and 1 are the values that menuItemSelected checks.
        menu.addItemWithId( 0, "All", Icons.SELECTION, 0 );
        menu.addItemWithId( 1, "None", Icons.SELECTION, 0 );
    }

    @Override
    public final void menuItemSelected( final int itemId ) {
        // Base handling runs first for every id. Id 0 then marks every entry selected and id 1
        // clears every entry; other ids reach only the base.
        super.menuItemSelected( itemId );
        if ( itemId == 0 ) grid.setAllSelected( true );
        else if ( itemId == 1 ) grid.setAllSelected( false );
    }

    @Override
    public final float scaleWidth( final float width ) {
        // Keeps 90% of the offered width, so 1000 becomes 900.
        return width * 0.9f;
    }

    @Override
    public final float scaleHeight( final float width, final float height ) {
        // Keeps 80% of the offered height and does not look at the width, so a height of 600
        // becomes 480.
        return height * 0.8f;
    }

    @Override
    public final void layoutContent( final float x, final float y, final float width, final float height ) {
        // The grid fills the whole content area.
        grid.setBounds( x, y, width, height );
    }


    /** Grid to show channel parameter entries in rows. */
    static final class BatchGrid<T> extends BaseWidget {

        /**
         * Holds one row per bus that yielded at least one entry, in the same order as rowKeys.
         * That keeps a list index i pointing at rows.get(i).
         */
        private final List<BatchRow<T>> rows = new ArrayList<>();
        /**
         * Tracks every child widget of every row, so the side list's jump action can select one of
         * them.
         */
        private final WidgetContainer toolbar = new WidgetContainerImpl( game );
        private final ListHolder.CheckList listView;
        /**
         * Spans the entries of all rows together, in bus order.
         */
        private final SelectionBinding<T> selection;

        public BatchGrid( final Context context, final String paramName, final ConsoleBase<?> console ) {
            super( context );
            // Stays null until a property's value is found to be a Boolean, Float or Integer. From
            // then on this single factory is shared by every row.
            EditorFactory editorFactory = null;
            List<BusRouteConfig> groups = console.model.getBuses();
            // Maps each bus to the channels the model groups under it. The loop below reads it
            // once per bus.
            Map<BusRouteConfig, List<Channel>> cmap = console.model.groupChannels( Arrays.asList( console.channels ) );
            ArrayList<BusRouteConfig> rowKeys = new ArrayList<>();
            ArrayList<EditorEntry<T>> paramEntries = new ArrayList<>();
            // Add rows
            for ( BusRouteConfig group : groups ) {
                List<Channel> channels = cmap.get( group );
                ArrayList<EditorEntry<T>> subEntries = new ArrayList<>();
                for ( Channel channel : channels ) {
                    if ( channel.isVisible() ) {
                        Node2 node;
                        Property<T> p;
                        if ( (node = channel.properties.findChild( paramName )) != null ) {
                            // The property comes from the node's default adapter through an
                            // unchecked cast to the grid's value type.
                            if ( (p = (Property<T>)node.getDefaultAdapter()) != null ) {
                                if ( editorFactory == null ) {
                                    T val = p.getValue();
                                    if ( val instanceof Boolean ) {
                                        editorFactory = new EditorFactory.BooleanEditorFactory();
                                    } else if ( val instanceof Float ) {
                                        editorFactory = new EditorFactory.FloatEditorFactory();
                                    } else if ( val instanceof Integer ) {
                                        editorFactory = new EditorFactory.IntegerEditorFactory();
                                    }
                                }
                                // Properties seen before any factory is chosen are not added. Once
                                // one is chosen, each later property is added and edited with that
                                // same factory.
                                if ( editorFactory != null ) {
                                    // Each entry gets its own flag, which starts unselected.
                                    subEntries.add( new EditorEntry<T>( node, p, channel, DataAdapter.ofValue( false ) ) );
                                }
                            }
                        }
                    }
                }
                // A bus with no matching channel gets neither a list key nor a row. This is what
                // keeps list positions aligned with rows.
                if ( !subEntries.isEmpty() ) {
                    rowKeys.add( group );
                    BatchRow<T> row = new BatchRow<>( context, subEntries, group, editorFactory );
                    rows.add( row );
                    for ( Widget widget : row.children ) {
                        toolbar.track( widget );
                    }
                    // Entries are appended row by row, so the binding sees them grouped by bus.
                    paramEntries.addAll( subEntries );
                }
            }
            // Create selection binding
            selection = new SelectionBinding<>( paramEntries );
            // Create check list view
            listView = new ListHolder.CheckList( context, rowKeys,
                    new SelectListener<BusRouteConfig>() {
                        @Override
                        public void onSelect( final int index, final BusRouteConfig subKey ) {
                            // The index is the clicked key's position in rowKeys and therefore in
                            // rows. The toolbar then selects the row's child at position 1.
                            toolbar.select( rows.get( index ).children.get( 1 ) );
                        }
                    },
                    new ValueListener<BusRouteConfig>() {
                        @Override
                        public void onValue( final int index, final BusRouteConfig subKey ) {
                            // Toggle the selection of every entry in this group
                            for ( SelectionBinding.SelectionItem<?> item : selection.items ) {
                                SelectionBinding.SelectionItem<?> entry = item;
                                // The bus is matched by reference equality with the clicked key.
                                // Items with no channel are skipped.
                                if ( (entry.getControl() != null) && (entry.getControl().routeInfo.bus == subKey) ) {
                                    // Each matching flag is inverted on its own rather than set to
                                    // one value. For example, flags true, false, true become
                                    // false, true, false.
                                    boolean b = !(boolean)entry.getSelected().getValue();
                                    entry.getSelected().setValue( b, selection );
                                }
                            }
                            // Rebuilt once after all matching flags have changed, not once per
                            // item.
                            selection.rebuild( null );
                        }
            } );
            listView.header.setText( "Jump / select" );
            addChild( listView );
            addChild( toolbar );
        }

        @Override
        public void dispose() {
            // Base disposal runs first. The null check guards the binding's deactivation.
            super.dispose();
            if ( selection != null ) {
                selection.deactivateChain();
            }
        }

        @Override
        public void layout() {
            float sx = Metrics.gap;
            // Vertical padding around the rows is 50 density units, so a density of 2 gives 100.
            float sy = 50 * Metrics.density;
            // The side list docks on the left with one standard gap.
            DockLayout layout = layoutBuilder().dock( sx, false );
            layout.setLeftChild( listView );
            // Rows
            ItemGroup rgroup = new ItemGroup();
            for ( Widget row : rows ) {
                rgroup.add( row );
            }
            PaddedItem pi = new PaddedItem( rgroup ).withInset( 0 );
            pi.padding = sy;
            // The padded rows and the toolbar share the centre area through a split layout.
            layout.centerChild =  new SplitLayout( pi.getLayout(), toolbar );
            // The finished layout is sized to this widget's own bounds.
            layout.getLayout().setBounds( x, y, width, height );
        }

        public void setAllSelected( final boolean status ) {
            // Applies the same status to every entry of every row at once.
            selection.updateSelection( status );
        }
    }


    /** Row of parameter editor widgets for the grid. */
    static final class BatchRow<T> extends GroupWidget {

        /**
         * The row is titled with the bus name and spaced four gaps apart. It holds one editor per
         * entry, in entry order.
         */
        BatchRow( final Context context, final ArrayList<EditorEntry<T>> entries,
                final BusRouteConfig group, final EditorFactory<T> editorFactory ) {
            super( context, group.name );
            setSpacing( Metrics.gap * 4 );
            // Add editors
            for ( EditorEntry<T> entry : entries ) {
                // A fresh editor is made for each entry and bound before it is added to the row.
                BaseEditor editor = editorFactory.createEditor( context );
                editor.bindEntry( entry );
                addChild( editor );
            }
        }
    }


    // Turns a value type into a matching editor. The grid picks one of the three implementations
    // below from the first usable property value.
    public interface EditorFactory<T> {

        BaseEditor<T> createEditor( Context context );


        final class BooleanEditorFactory implements EditorFactory<Boolean> {
            @Override
            public final BaseEditor<Boolean> createEditor( final Context context ) {
                return new BooleanEditor( context );
            }
        }


        final class IntegerEditorFactory implements EditorFactory<Integer> {
            @Override
            public final BaseEditor<Integer> createEditor( final Context context ) {
                return new IntegerEditor( context );
            }
        }


        final class FloatEditorFactory implements EditorFactory<Float> {
            @Override
            public final BaseEditor<Float> createEditor( final Context context ) {
                return new FloatEditor( context );
            }
        }
    }


    /** On/Off button editor for boolean parameters. */
    static final class BooleanEditor extends BaseEditor<Boolean> {

        /**
         * An on/off button that bindEntry ties to the entry's value property.
         */
        private final BindableButton control = new BindableButton( game, "" );

        BooleanEditor( final Context context ) {
            super( context );
            addChild( control );
        }

        @Override
        public void bindEntry( final EditorEntry<Boolean> entry ) {
            // The value is bound first, then the display format is taken from the parameter node's
            // property. The shared label and link binding comes last.
            control.bindValue( entry.value );
            control.setBinding( entry.param.getProperty().getFormat() );
            super.bindEntry( entry );
        }

        @Override
        protected LayoutItem createControl() {
            return control;
        }
    }


    /** Selector editor for integer parameters. */
    static final class IntegerEditor extends BaseEditor<Integer> {

        private final DefaultSelector control;

        IntegerEditor( final Context context ) {
            super( context );
            control = new DefaultSelector( game );
            addChild( control );
        }

        @Override
        public void bindEntry( final EditorEntry<Integer> entry ) {
            // The selector's selection follows the entry's Integer value property.
            control.setSelection( entry.value );
            super.bindEntry( entry );
        }

        @Override
        protected LayoutItem createControl() {
            return control;
        }
    }


    /** Editor for float parameters. */
    static final class FloatEditor extends BaseEditor<Float> {

        private final BodyWidget control;

        FloatEditor( final Context context ) {
            super( context );
            control = new BodyWidget( game );
            addChild( control );
        }

        @Override
        public void bindEntry( final EditorEntry<Float> entry ) {
            // The control is bound directly to the entry's Float value property.
            control.bind( entry.value );
            super.bindEntry( entry );
        }

        @Override
        protected LayoutItem createControl() {
            return control;
        }
    }


    /** Common base for parameter editors. */
    public static abstract class BaseEditor<T> extends BaseWidget {

        /**
         * Shows the channel name and follows the channel's colour after bindEntry.
         */
        private final ValueLabel labelView = new ValueLabel( game, "" );
        /**
         * Hidden from the start. bindEntry ties it to the entry's selection flag.
         */
        private final ToggleRow linkView = new ToggleRow( game, "link", "" );
        private final LabelWidget toggle = new LabelWidget( game );

        BaseEditor( final Context context ) {
            super( context );
            linkView.setVisible( false );
            addChild( toggle );
            addChild( labelView );
            addChild( linkView );
        }

        /**
         * Each subclass returns the control it made in its constructor, so every layout pass
         * reuses the same widget.
         */
        protected abstract LayoutItem createControl();

        public void bindEntry( final EditorEntry<T> entry ) {
            // The name is read once at bind time, while the colour stays attached as a listener.
            labelView.setText( entry.channel.config.name.getValue() );
            labelView.addListener( entry.channel.config.color );
            linkView.bindValue( entry.checked );
        }

        @Override
        public final LayoutItem buildLayout() {
            float sy = Metrics.gap;
            LinearLayout layout = new FlexLayout( 0, sy );
            layout.add( createControl() );
            // The link toggle is sized to 30 by 30 density units before it joins the row after the
            // control.
            linkView.setSize( Metrics.density * 30, Metrics.density * 30 );
            layout.add( linkView );
            // Label and toggle are combined in a panel with the control row.
            return new LinearPanel( labelView, toggle, layout.getLayout() ).getLayout();
        }
    }


    /** Entry pairing a channel parameter value with its selection flag. */
    public static final class EditorEntry<T> implements SelectionBinding.SelectionItem<T> {

        final Channel channel;
        final Node2 param;
        final Property<T> value;
        /**
         * The selection flag read and written by the SelectionBinding. It arrives from the grid as
         * an adapter that starts at false.
         */
        final Property<Boolean> checked;

        EditorEntry( final Node2 param, final Property<T> value, final Channel channel,
                final DataAdapter selected ) {
            this.value = value;
            this.channel = channel;
            this.param = param;
            this.checked = selected;
        }

        @Override
        public final Channel getControl() {
            return channel;
        }

        @Override
        public final Property<T> getSource() {
            return value;
        }

        @Override
        public final Property<Boolean> getSelected() {
            return checked;
        }
    }
}
