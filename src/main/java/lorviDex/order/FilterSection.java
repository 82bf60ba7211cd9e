/*
 * Edits a filter processor with a bypass knob in the header row and, when the processor type has a
 * filter, a filter-graph pad docked below the main slot. showItem binds the bypass knob to the
 * processor's bypass. onPropertiesChanged decides whether the pad is present, binds it to the
 * current channel and console when it appears, and re-lays out when its visibility flips.
 * applyFrame then either wraps the slot in a dock with the pad at the bottom or uses the slot
 * alone. The pad forwards touches to its children and opens a filter dialog when clicked.
 */
package lorviDex.order;

public final class FilterSection extends lorviDex.filter5.FilterView
{
    private final lorviDex.dial.Knob bypassSlider = new lorviDex.dial.Knob(game);
    /**
     * Read once at construction from the Grouper's main frame, and later passed to the pad's graph
     * each time the pad is bound.
     */
    private final lorviDex.filterlib.FilterStore sourceFilter;
    private final lorviDex.order.FilterSection.FilterPad filterPad =
        new lorviDex.order.FilterSection.FilterPad(game);

    public FilterSection( lorviDex.app.Context game)
    {
        super( game );
        this.sourceFilter =
            new lorviDex.base.Grouper( game ).mainFrame
                .filters;
        this.addChild( this.bypassSlider );
        this.addChild( this.filterPad );
    }

    @Override
    public final void onSelect(boolean selected)
    {
        super.onSelect( selected );
        // The bypass knob is visible only while the section is not selected.
        boolean showBypass = !selected;
        this.bypassSlider.setVisible(showBypass);
    }

    @Override
    public final void showItem(String name,
        lorviDex.control.Controllable config, lorviDex.channel5.Channel data, lorviDex.mixer7.ConsoleBase definition)
    {
        super.showItem( name, config, data, definition );
        lorviDex.equalizer2.FilterProcessor filterConfig;
        // A null config leaves the knob with whatever binding it had before.
        if(( filterConfig =
            (lorviDex.equalizer2.FilterProcessor)config ) != null )
            this.bypassSlider.setBinding(filterConfig.bypass);
    }

    @Override
    public final void applyLayout(lorviDex.layout8.DockLayout before,
        lorviDex.layout8.LinearLayout header
    ) {
        // The knob goes into the header before the superclass's layout runs on the same header.
        header.add(this.bypassSlider);
        super.applyLayout( before, header );
    }

    @Override
    public final void applyFrame( lorviDex.layout8.DockLayout containerMgr )
    {
        // Pad visibility, set in onPropertiesChanged, decides whether the slot gets a dock around
        // it.
        if( this.filterPad.isVisible() )
        {
            lorviDex.layout8.AspectBox padBox;
            (padBox = new lorviDex.layout8.AspectBox( 1.2f ) ).gravity = 1;
            padBox.verticalAlign = 3;
            padBox.addChild( this.filterPad );

            // Width is five cells; height is the larger of 1.5 cells and 30% of the section
            // height. For example, cellHeight 40 and height 300 give max(60, 90) = 90.
            padBox.setSize(
                lorviDex.ui3.Metrics.cellWidth * 5,
                Math.max(
                    lorviDex.ui3.Metrics.cellHeight * 1.5f, this.height * 0.3f ));

            lorviDex.layout8.DockLayout dock;
            (dock = new lorviDex.layout8.DockLayout(
                lorviDex.ui3.Metrics.gap ) ).setBottomChild(padBox);
            // The slot fills the dock area left above the pad.
            dock.content = this.slot;
            containerMgr.content = dock;
        }
        else
        {
            containerMgr.content = this.slot;
        }
    }

    @Override
    public final void onPropertiesChanged(lorviDex.processing.ProcessorType config )
    {
        super.onPropertiesChanged(config);

        // hasFilter: the new type has a filter; visibilityChanges: the pad's visibility must change.
        boolean hasFilter =
            !(config instanceof lorviDex.equalizer2.NoFilter);
        // Computed before either branch runs, because the first branch itself hides the pad and
        // would hide the change.
        boolean visibilityChanges = this.filterPad.isVisible() != hasFilter;

        // A pad that is shown but no longer needed is disposed before it is hidden.
        if( this.filterPad.isVisible() && !hasFilter )
        {
            this.filterPad.dispose();
            this.filterPad.setVisible(false);
        }
        else if( hasFilter && !this.filterPad.isVisible() )
        {
            this.filterPad.inputSource = this.channel;
            this.filterPad.inputFormat = this.console;
            this.filterPad.filterDisplay.bind( this.console, this.sourceFilter );
            this.filterPad.filterButton.bind( this.channel, this.console );
        }

        // Layout only reruns on a real flip, so applyFrame rebuilds the dock with or without the
        // pad.
        if( visibilityChanges )
        {
            this.filterPad.setVisible( hasFilter );
            this.layout();
        }
    }

    /**
     * Filter graph with an overlay button covering it. It holds the channel and console that the
     * dialog opened by onClick needs.
     */
    static final class FilterPad extends lorviDex.base.BaseWidget
        implements lorviDex.input.TouchHandler
    {
        final lorviDex.graph.FilterGraph filterDisplay =
            new lorviDex.graph.FilterGraph(game, false);
        final lorviDex.overlay.OverlayButton filterButton =
            new lorviDex.overlay.OverlayButton(game);
        /**
         * The gesture tracker gets this pad for both of its first two arguments.
         */
        private final lorviDex.gesture.GestureTracker
            touchHandler = new lorviDex.gesture.GestureTracker(
                this, this, null );
        lorviDex.channel5.Channel inputSource;
        lorviDex.mixer7.ConsoleBase<?> inputFormat;

        public FilterPad( lorviDex.app.Context game)
        {
            super( game );
            // Starts hidden; only onPropertiesChanged makes it visible.
            this.setVisible(false);
            this.addChild( this.filterDisplay );
            this.addChild( this.filterButton );
        }

        @Override
        public final void setBounds(float x, float y,
            float width, float height) {
            super.setBounds( x, y, width, height );

            // The button copies the graph's area after the graph has been resized, so it covers
            // exactly the area drawn for the current bounds.
            this.filterDisplay.setBounds( x, y, width, height );
            this.filterButton.setBounds(
                this.filterDisplay.area.x,
                this.filterDisplay.area.y,
                this.filterDisplay.area.width,
                this.filterDisplay.area.height );
        }

        @Override
        public final void onClick(int button)
        {
            // A hidden overlay button means clicks open nothing.
            if( !this.filterButton.isVisible() )
                return;

            // Uses the inputSource and inputFormat last set by onPropertiesChanged.
            new lorviDex.dialogs.FilterDialog( game,
                this.inputSource, this.inputFormat )
                .setTitle("Filter").show();
        }

        @Override
        public final boolean touchDown( int x, int y,
            int pointer, int button ) {
            return this.dispatchTouchDown( x, y, pointer, button );
        }

        @Override
        public final boolean touchDragged( int x, int y, int pointer )
        {
            return this.dispatchTouchDragged( x, y, pointer );
        }

        @Override
        public final boolean touchUp( int x, int y, int pointer, int button )
        {
            return this.dispatchTouchUp( x, y, pointer, button );
        }

        /**
         * Returning true claims the touch after starting the gesture.
         */
        @Override public final boolean onTouchDown( float x, float y, int pointer )
        {
            this.touchHandler.down();
            return true;
        }

        @Override public final void onTouchDrag( float x, float y )
        {
            this.touchHandler.drag( x, y );
        }

        @Override public final void onTouchUp( float x, float y, int pointer )
        {
            this.touchHandler.up();
        }

        /**
         * Each query cancels any gesture in progress, then always reports the pad as touchable.
         */
        @Override public final boolean isTouchable()
        {
            this.touchHandler.cancel();
            return true;
        }
    }
}
