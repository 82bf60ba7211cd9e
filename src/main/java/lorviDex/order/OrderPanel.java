/*
 * Shows a channel's processing-order button, auto source button, preamp controls and mono toggle
 * as rows of a list. bindData shows each sub-panel only when the channel carries its data: the
 * "proc" property, the ALT_AUTO routing key, a preamp, or the "busCfg" group. It binds the widgets
 * of each shown panel, then re-lays out if the panel already has a width. The Order button opens
 * ProcessingOrderDialog. There, OrderListPanel shows the "proc" string as four draggable labelled
 * buttons, writes each drag back into the string, and the dialog can copy that string to every
 * channel of the console that has one.
 */
package lorviDex.order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Editor panel for a channel's processing order and shared settings
 * (auto source, preamp, mono).
 */
public final class OrderPanel extends lorviDex.widget.ListPanel
{
    private final AutoSourcePanel stereoPanel = new AutoSourcePanel(game);
    private final PreampPanel preampPanel = new PreampPanel(game);
    private final MonoPanel panPanel = new MonoPanel(game);
    private final lorviDex.widget3.Button orderToggle;
    private final lorviDex.group.TitledGroup processingToggle = new lorviDex.group.TitledGroup( game, "Processing");

    public OrderPanel( lorviDex.app.Context game)
    {
        super( game );
        this.orderToggle = new lorviDex.widget3.Button(game, "Order", 0);
        this.processingToggle.addChild( this.orderToggle );
        this.addChild( this.processingToggle );
        this.addChild( this.stereoPanel );
        this.addChild( this.preampPanel );
        this.addChild( this.panPanel );
    }

    /**
     * Input events are ignored by this panel.
     */
    @Override public final void handleInput( lorviDex.automix2.OverviewDevice initialValues ) {}

    @Override
    public final void bindData( lorviDex.channel5.Channel data, lorviDex.mixer7.ConsoleBase<?> definition )
    {
        super.bindData( data, definition );

        if( data.properties.getAdapterByName("proc") != null )
        {
            // Replaced on every bind, so a click always opens a new dialog for the channel and
            // console bound last.
            this.orderToggle.clickHandler =
                view -> new ProcessingOrderDialog( game, data, definition ).buildMenu();
            this.processingToggle.setVisible(true);
        }
        else
        {
            this.processingToggle.setVisible(false);
        }

        // Routing config handed to the auto source panel below.
        lorviDex.channel6.InputRouting config = data.config;

        // The mono toggle is only shown when the channel has a bus configuration
        // The mono toggle is bound to the MONO entry of the "busCfg" group; with no such group the
        // panel is hidden and the toggle keeps its previous binding.
        lorviDex.datamodel.ContainerNode busCfg =
            data.properties.getGroup("busCfg");
        if( busCfg == null )
        {
            this.panPanel.visible = false;
        }
        else
        {
            this.panPanel.monoToggle.bindValue( busCfg.getAdapter( lorviDex.channel6.Params.mono ));
            this.panPanel.visible = true;
        }

        // Auto source panel handles its own visibility internally
        this.stereoPanel.bindData( data, config, definition );

        // Trim goes to the left knob, invert to the phase button and the gain adapter to the right
        // knob. Without a preamp the panel is hidden and keeps its previous bindings.
        if(data.preamp != null)
        {
            lorviDex.channel6.FilterSettings pa = data.preamp;
            this.preampPanel.leftBody.setBinding(pa.trim);
            this.preampPanel.phaseButton.bindValue(pa.invert);
            this.preampPanel.rightBody.setBinding( pa.getAdapter( lorviDex.channel6.Params.gain ));
            this.preampPanel.setVisible(true);
        }
        else
        {
            this.preampPanel.setVisible(false);
        }

        // Layout is skipped while the panel has no width yet.
        if( this.width > 0 )
            this.layout();
    }

    @Override
    public final lorviDex.widgets.Widget[] createRows()
    {
        return new lorviDex.widgets.Widget[]
            { this.stereoPanel, this.preampPanel, this.headerBar,
                this.panPanel, this.scrollbar, this.processingToggle };
    }


    /*----------  Inner panels  ----------*/

    static final class PreampPanel extends lorviDex.base.BaseWidget
    {
        private final lorviDex.decor.Background eqStrip = new lorviDex.decor.Background(game);
        private final lorviDex.label2.TextLabel preampLabel =
            new lorviDex.label2.TextLabel( game, "Preamp");
        final lorviDex.dial.Knob leftBody = new lorviDex.dial.Knob(game);
        final lorviDex.dial.Knob rightBody = new lorviDex.dial.Knob(game);
        final lorviDex.widget3.BindableButton phaseButton =
            new lorviDex.widget3.BindableButton(game, "\u00d8");

        public PreampPanel( lorviDex.app.Context game)
        {
            super( game );
            this.addChild( this.eqStrip );
            this.addChild( this.leftBody );
            this.addChild( this.rightBody );
            this.addChild( this.phaseButton );
            this.addChild( this.preampLabel );
        }

        @Override
        public final lorviDex.widget2.LayoutItem buildLayout()
        {
            // Phase button, then the left and right knobs in one row, stacked under the label and
            // background strip.
            lorviDex.layout8.LinearLayout row;
            ( row = new lorviDex.layout8.FlexLayout(
                0, lorviDex.ui3.Metrics.gap )).add( this.phaseButton );
            row.add( this.leftBody );
            row.add( this.rightBody );

            return new lorviDex.layout8.LinearPanel( this.preampLabel,
                this.eqStrip, row.build() ).build();
        }
    }

    static final class AutoSourcePanel extends lorviDex.section.RoutingSection
    {
        private final lorviDex.widget3.BindableButton sourceSelector =
            new lorviDex.widget3.BindableButton(game, "Auto src");

        public AutoSourcePanel( lorviDex.app.Context game)
        {
            super( game );
            this.addChild( this.sourceSelector );
        }

        @Override
        public final void bindData( lorviDex.channel5.Channel data,
            lorviDex.channel6.InputRouting config, lorviDex.mixer7.ConsoleBase<?> format )
        {
            super.bindData( data, config, format );
            lorviDex.observe.Property altAuto;
            // Without an ALT_AUTO adapter the whole panel is hidden and the selector keeps any
            // earlier binding.
            if(( altAuto = config.getAdapter(lorviDex.keys.RoutingKeys
                .ALT_AUTO)) != null )
            {
                this.sourceSelector.bindValue(altAuto);
                this.setVisible(true);
            }
            else
            {
                this.setVisible(false);
            }
        }

        @Override
        public final void onSelect(lorviDex.layout8.FlexLayout layoutBuilder, int channel) {
            // Only channel value 1 places the selector; any other value adds nothing to the
            // builder.
            if( channel == 1 )
                layoutBuilder.add( this.sourceSelector );
        }
    }

    static final class MonoPanel extends lorviDex.base.BaseWidget
    {
        final lorviDex.widget3.BindableButton monoToggle =
            new lorviDex.widget3.BindableButton(game, "Mono");

        public MonoPanel( lorviDex.app.Context game)
        {
            super( game );
            this.addChild( this.monoToggle );
        }

        @Override
        public final lorviDex.widget2.LayoutItem buildLayout()
        {
            lorviDex.layout8.RowLayout layout;
            ( layout = new lorviDex.layout8.RowLayout(
                0, lorviDex.ui3.Metrics.gap * 4 )).add( this.monoToggle );
            return layout;
        }
    }

    /** Dialog for reordering the processing and applying the order
     * to all channels. */
    static final class ProcessingOrderDialog
        extends lorviDex.popup.AbstractPopup
    {
        /**
         * List of the four order slots, bound to the channel's "proc" property.
         */
        private final OrderListPanel orderPanel =
            new OrderListPanel(game);
        private final lorviDex.label2.TextLabel dragHint =
            new lorviDex.label2.TextLabel( game, "Drag to change order");
        private final lorviDex.group.TitledGroup batchLabel =
            new lorviDex.group.TitledGroup( game, "Batch");
        private final lorviDex.widget3.Button applyToAll =
            new lorviDex.widget3.Button(game,
                "Apply to all channels", 0);

        public ProcessingOrderDialog(lorviDex.app.Context game, final lorviDex.channel5.Channel data, final lorviDex.mixer7.ConsoleBase<?> format)
        {
            super( game );
            this.setTitle("Processing Order");

            // Read once when the dialog is built; the Order button only opens this dialog for
            // channels where it exists.
            final lorviDex.observe.Property orderConfig = data.properties.getAdapterByName("proc");

            this.applyToAll.clickHandler = view ->
            {
                new lorviDex.popup.Dialog(game, "This will change the processing order of all input channels, continue?")
                    .addButton("Yes", button ->
                    {
                        // Runs only after "Yes". It walks every channel of the console, the edited
                        // one included, which the equality check then skips.
                        for( final lorviDex.channel5.Channel ch : format.channels )
                        {
                            lorviDex.observe.Property channelOrder;
                            // Channels without "proc" are skipped, and so are channels whose order
                            // already matches.
                            if((( channelOrder =
                                ch.properties.getAdapterByName("proc")) != null)
                                && !((String)channelOrder.getValue()).equals(orderConfig.getValue())
                                )
                                channelOrder.setValue(
                                    (String)orderConfig.getValue(), ProcessingOrderDialog.this);
                        }
                    })
                    .addButton("No", null).buildMenu();
            };

            // The list listens to orderConfig from here until its dispose removes the listener.
            this.orderPanel.bindSource( orderConfig );

            this.batchLabel.addChild( this.applyToAll );
            this.addChild( this.dragHint );
            this.addChild( this.orderPanel );
            this.addChild( this.batchLabel );
        }

        @Override
        public final float scaleWidth( float maxWidth )
        {
            // Width is capped at five cells; for example cellWidth 60 and maxWidth 400 give
            // min(400, 300) = 300.
            float limit = lorviDex.ui3.Metrics.cellWidth * 5;
            return Math.min( maxWidth, limit );
        }

        @Override
        public final float scaleHeight( float targetWidth, float maxHeight )
        {
            // Height is capped at four cells in the same way.
            float limit = lorviDex.ui3.Metrics.cellHeight * 4;
            return Math.min( maxHeight, limit );
        }

        @Override
        public final void layoutContent( float x, float y,
            float width, float height )
        {
            lorviDex.layout8.LinearLayout layout;
            ( layout = new lorviDex.layout8.FlexLayout(
                0, lorviDex.ui3.Metrics.gap )).crossSizeMode = 1;
            layout.add( this.dragHint );
            layout.add( this.orderPanel );
            // The apply button's width is fixed at two cells before its group joins the layout.
            this.applyToAll.setWidth( lorviDex.ui3.Metrics.cellWidth * 2 );
            layout.add( this.batchLabel );
            layout.build().setBounds( x, y, width, height );
        }
    }

    /** Draggable 4-slot processing order list. */
    static final class OrderListPanel extends lorviDex.base.BaseWidget
        implements lorviDex.observe.DataListener,
            lorviDex.ui3.PositionListener
    {
        /**
         * Drag list over the four buttons; it reports moves back to this panel.
         */
        private final lorviDex.section.DragList orderList;
        private final List<lorviDex.widget3.Button> orderItems
            = new ArrayList<>();
        private final lorviDex.decor.Background orderDrag = new lorviDex.decor.Background(game);
        /**
         * The order property shown; null when bindSource was given null.
         */
        private lorviDex.observe.Property<String> boundSource;

        public OrderListPanel( lorviDex.app.Context game)
        {
            super( game );
            // This panel is passed as the list's PositionListener, so drags arrive in
            // positionChanged.
            this.orderList = new lorviDex.section.DragList( game, this );
            // Exactly four buttons, ids 0 to 3, with empty labels until applyLabels fills them.
            for( int i = 0; i < 4; i++ )
            {
                lorviDex.widget3.Button btn =
                    new lorviDex.widget3.Button(game, "", i );
                this.orderItems.add( btn );
            }
            this.orderList.setItems( this.orderItems );
            this.addChild( this.orderDrag );
            this.addChild( this.orderList );
        }

        public final void bindSource(lorviDex.observe.Property<String> source)
        {
            this.boundSource = source;
            // A null source hides the list and adds no listener, so dispose has nothing to remove.
            if( source == null )
            {
                this.setVisible(false);
                return;
            }
            // Listening starts before the first fill, so later outside changes relabel through
            // dataChanged.
            source.addListener(this);
            this.applyLabels(source.getValue());
        }

        @Override public final void dispose()
        {
            super.dispose();
            if( this.boundSource != null )
                this.boundSource.removeListener(this);
        }

        @Override
        public final lorviDex.widget2.LayoutItem buildLayout()
        {
            return new lorviDex.layout8.LinearPanel( null, this.orderDrag,
                this.orderList ).build();
        }

        @Override
        public final void positionChanged( int fromSlot, int toSlot )
        {
            // Splits the stored order string into characters and moves the one at fromSlot to
            // toSlot with ListUtils.moveItem. It writes the characters back into an array of the
            // original length and stores the new string with this panel as origin.
            String order = this.boundSource.getValue();
            List<Character> items = new ArrayList<>();
            char[] chars = order.toCharArray();
            for( char c : chars )
                items.add( c );
            lorviDex.support.ListUtils.moveItem( items, fromSlot, toSlot );
            for( int i = 0; i < chars.length; i++ )
                chars[i] = items.get( i );
            String result = new String( chars );
            this.boundSource.setValue( result, this );
        }

        private void applyLabels( String order )
        {
            // Buttons are sorted left to right by x, so the i-th character labels the i-th button
            // on screen, whatever order dragging left them in.
            Collections.sort( this.orderItems,
                (lorviDex.widget3.Button a, lorviDex.widget3.Button b) ->
                    (int)(a.x - b.x) );
            // Labels min(length, 4) buttons. A shorter string leaves the rest with old labels;
            // extra characters in a longer one are ignored.
            for( int i = 0; i < Math.min(
                order.length(), this.orderItems.size() ); i++ )
            {
                char c = order.charAt(i);
                this.orderItems.get( i ).setLabelText(
                    lorviDex.chain.SlotLayout.slotName(c) );
            }
        }

        @Override
        public final void dataChanged( Object data, Object source )
        {
            // Any change to the bound order, including this panel's own writes, relabels from the
            // new string.
            this.applyLabels((String)data);
        }
    }
}
