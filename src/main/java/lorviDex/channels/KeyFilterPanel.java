/*
 * Shows the key filter of a sidechain source in a pop-up: a graph of the filter chain, an on/off
 * button for that chain, and a filter view pointed at one channel. bindSource must be called after
 * construction. It follows the sidechain's source-selection property when one exists, mapping each
 * value to a filter slot. Otherwise it shows the given channel directly. dispose removes the
 * listener and releases the filter view.
 */
package lorviDex.channels;

import lorviDex.app.Context;
import lorviDex.base.Grouper;
import lorviDex.channel5.Channel;
import lorviDex.channel6.SidechainSource;
import lorviDex.choice.ChoiceOption;
import lorviDex.data.DataAdapter;
import lorviDex.sections.SectionList;
import lorviDex.format.ChannelMap;
import lorviDex.app3.MainFrame;
import lorviDex.graph.GraphView;
import lorviDex.keyfilter.FilterView;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.node.Node2;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.popup.AbstractPopup;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;

/** Floating panel showing the key filter of a sidechain source. */
public final class KeyFilterPanel extends AbstractPopup implements DataListener {

    private final MainFrame host;
    /**
     * Converts a selection value into a position in choices.
     */
    private final ChannelMap mapper = new ChannelMap();
    /**
     * Set by bindSource and null when the sidechain offers no source-selection property. dispose
     * checks this before removing its listener.
     */
    private Property<Integer> selection;
    private ChoiceOption<Node2>[] choices;
    private final GraphView keyList;
    private final FilterView filterView;
    private final BindableButton filterToggle = new BindableButton.OnOffButton( game );

    public KeyFilterPanel( final Context context, final ConsoleBase<?> source ) {
        super( context );
        host = new Grouper( context ).mainFrame;
        setTitle( "Key filter" );
        keyList = new GraphView( context, source, false );
        filterView = new FilterView( source );
        addChild( keyList );
        addChild( filterToggle );
        source.refreshState();
    }

    @Override
    public final float scaleHeight( final float width, final float height ) { return Math.min( height * 0.85f, Metrics.unitHeight * 5 ); }

    public final void bindSource( final Channel channel, final SidechainSource sc ) {
        selection = sc.getSource();
        if ( selection != null ) {
            choices = sc.getFilterSlots();
            mapper.setChannels( choices );
            selection.addListener( this );
            // The current value is applied at once, and later changes come through dataChanged.
            applySelection( selection.getValue() );
        } else {
            // Without a selection property, the view shows the bound channel's own routing index.
            filterView.showChannel( channel.routeInfo.index );
        }
        SectionList chain = sc.getFilterChain();
        filterToggle.bindValue( chain.getOnProperty() );
        // A constant zero property passed to the graph alongside the chain and the host device.
        DataAdapter zero = DataAdapter.ofValue( 0 );
        keyList.update( chain, zero, host.device );
    }

    @Override
    public final void dispose() {
        super.dispose();
        if ( selection != null ) selection.removeListener( this );
        filterView.release();
    }

    @Override
    public final void layoutContent( final float x, final float y, final float width, final float height ) {
        DockLayout dock = new DockLayout( Metrics.gap );
        LinearLayout flow = new FlexLayout( 4, Metrics.gap );
        // Top bar
        if ( filterToggle.isShown() ) flow.add( filterToggle );
        dock.setLeftChild( flow.getLayout() );
        dock.centerChild =  keyList;
        dock.setBounds( x, y, width, height );
    }

    private void applySelection( final Integer value ) {
        // The value is mapped to a slot index. A slot whose label is not a Channel leaves the
        // filter view as it was.
        int i = mapper.toIndex( value );
        Node2 model = choices[i].label;
        if ( model instanceof Channel ) {
            filterView.showChannel( ((Channel)model).routeInfo.index );
        }
    }

    @Override
    public final void dataChanged( final Object value, final Object ctx ) {
        applySelection( (Integer)value );
    }
}
