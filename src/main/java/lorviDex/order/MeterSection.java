/*
 * Shows a dynamics processor through linear and log meters, input/output readouts,
 * Lin/Log/Peak/RMS buttons and a mode selector. paint casts the processor it receives to
 * DynamicsConfig and binds every child to it. paint also subscribes the section to the processor's
 * autoTime parameter. That parameter's value, both at paint and on every later change through
 * dataChanged, decides via setMeterMode whether the linear meter's children or the Lin/Log buttons
 * are visible. listenedAutoParam records the current subscription so repainting with the same
 * parameter adds no second listener.
 */
package lorviDex.order;

import lorviDex.bindings.DataFactory;

public final class MeterSection
    extends lorviDex.layout2.BaseLayout.CompactLayout
    implements lorviDex.observe.DataListener
{
    private final lorviDex.layout2.BaseLayout.ToolbarSlots linearMeter =
        new lorviDex.layout2.BaseLayout.ToolbarSlots(game);
    private final lorviDex.layout2.BaseLayout.DynamicSlots logMeter =
        new lorviDex.layout2.BaseLayout.DynamicSlots(game);
    private final lorviDex.order.MeterSection.MeterReadout modeReadout =
        new lorviDex.order.MeterSection.MeterReadout(game);
    private final lorviDex.order.MeterSection.MeterModePanel meterModes =
        new lorviDex.order.MeterSection.MeterModePanel(game);
    private final lorviDex.modes.ModeSelector peakSelector =
        new lorviDex.modes.ModeSelector(game);
    /**
     * The autoTime property this section currently listens to; null until a paint finds one.
     */
    private lorviDex.observe.Property listenedAutoParam;

    public MeterSection( lorviDex.app.Context game,
        lorviDex.choice.ChoiceOption<String> caption )
    {
        super( game, caption );
        this.addChild( this.linearMeter );
        this.addChild( this.logMeter );
        this.addChild( this.modeReadout );
        this.addChild( this.meterModes );
        this.addChild( this.peakSelector );
    }

    @Override
    public final void paint(
        final lorviDex.document.Document2 processor,
        final lorviDex.channel5.Channel data,
        final lorviDex.mixer7.ConsoleBase<?> definition)
    {
        super.paint( processor, data, definition );
        this.linearMeter.update(processor);
        this.logMeter.update(processor);
        // The processor must be a DynamicsConfig; any other type fails this cast.
        lorviDex.dynamics6.DynamicsConfig meter =
            (lorviDex.dynamics6.DynamicsConfig)processor;
        this.modeReadout.showReadings( meter );
        lorviDex.observe.Property detectionParam = meter.getAdapter(
            lorviDex.dynamics6.DynamicsConfig.detectionParam );
        lorviDex.observe.Property envParam = meter.getAdapter(
            lorviDex.dynamics6.DynamicsConfig.envParam );
        // Each button is paired with one parameter and an index: Lin and Log with envParam at 0
        // and 1, Peak and RMS with detectionParam at 0 and 1.
        this.meterModes.linMode.bindValue( new DataFactory( envParam, 0 ));
        this.meterModes.logMode.bindValue( new DataFactory( envParam, 1 ));
        this.meterModes.peakMode.bindValue( new DataFactory( detectionParam, 0 ));
        this.meterModes.rmsMode.bindValue( new DataFactory( detectionParam, 1 ));
        this.peakSelector.bindFilter(processor.getMode(), data );
        lorviDex.observe.Property autoParam;
        // Without an autoTime parameter the meter mode is never set. With one, a listener is added
        // once per parameter and removed from the one listened to before.
        if(( autoParam = meter.getAdapter(
            lorviDex.channel6.Params.DynamicsParams.autoTime ) ) != null )
        {
            if( autoParam != this.listenedAutoParam )
            {
                if( this.listenedAutoParam != null )
                    this.listenedAutoParam.removeListener(this);
                autoParam.addListener(this);
                this.listenedAutoParam = autoParam;
            }
            // Applies the current value right away, since the listener only reports later changes.
            this.setMeterMode(
                (Boolean)autoParam.getValue() );
        }
    }

    @Override
    public final lorviDex.widget2.LayoutItem[] getChildren()
    {
        return new lorviDex.widget2.LayoutItem[]
            { this.linearMeter, this.logMeter,
                this.modeReadout, this.peakSelector, this.meterModes };
    }

    /**
     * Requires a non-null value, because unboxing on the next line throws on null. True shows the
     * linear meter's children and hides Lin/Log; false does the reverse. Peak and RMS are never
     * touched.
     */
    private void setMeterMode(Boolean autoTime)
    {
        boolean autoTimeOn = autoTime;
        this.linearMeter.setChildrenVisible(autoTimeOn);
        boolean showModeButtons = !autoTimeOn;
        this.meterModes.linMode.setVisible(showModeButtons);
        this.meterModes.logMode.setVisible(showModeButtons);
    }

    @Override
    public final void dataChanged(Object newValue, Object origin)
    {
        // Fires for the autoTime property subscribed in paint; the value must be a Boolean.
        this.setMeterMode((Boolean)newValue);
    }

    /** Readouts bound to the processor's input, output and auto time values. */
    static final class MeterReadout
        extends lorviDex.meters.MeterViews.ReadoutPanel
    {
        protected MeterReadout( lorviDex.app.Context game)
        {
            super( game );
        }

        public final void showReadings( lorviDex.dynamics6.DynamicsConfig meter )
        {
            this.inputReadout.bind(meter.getInput());
            this.outputReadout.bind(meter.getOutput());
            this.gainReadout.bind( meter.getAdapter(
                lorviDex.channel6.Params.DynamicsParams.autoTime ) );
        }
    }

    /**
     * Holds the four mode buttons and lays them out as two 2-column grids side by side, with a
     * tooltip.
     */
    static final class MeterModePanel
        extends lorviDex.layout2.BaseLayout.ScrollableBase
    {
        final lorviDex.widget3.BindableButton linMode =
            new lorviDex.widget3.BindableButton(game, "Lin");
        final lorviDex.widget3.BindableButton logMode =
            new lorviDex.widget3.BindableButton(game, "Log");
        final lorviDex.widget3.BindableButton peakMode =
            new lorviDex.widget3.BindableButton(game, "Peak");
        final lorviDex.widget3.BindableButton rmsMode =
            new lorviDex.widget3.BindableButton(game, "RMS");

        protected MeterModePanel(lorviDex.app.Context game )
        {
            super( game );
            this.addChild( this.linMode );
            this.addChild( this.logMode );
            this.addChild( this.peakMode );
            this.addChild( this.rmsMode );
        }

        @Override
        public final lorviDex.widget2.LayoutItem buildLayout()
        {
            float cellWidth = lorviDex.ui3.Metrics.cellWidth;
            float cellHeight = lorviDex.ui3.Metrics.cellHeight;
            // The row takes the Peak/RMS grid first, then the Lin/Log grid, each sized to one
            // cell.
            lorviDex.layout8.LinearLayout rowLayout = new lorviDex.layout8.RowLayout( 0, lorviDex.ui3.Metrics.gap );
            lorviDex.layout8.FlexLayout buttonGrid;
            ( buttonGrid = new lorviDex.layout8.FlexLayout(
                2, lorviDex.ui3.Metrics.gap )).columns = 2;
            buttonGrid.startGroup();
            buttonGrid.add( this.peakMode );
            buttonGrid.add( this.rmsMode );
            buttonGrid.build();
            buttonGrid.setSize( cellWidth, cellHeight );
            rowLayout.add( buttonGrid );
            (buttonGrid = new lorviDex.layout8.FlexLayout(
                2, lorviDex.ui3.Metrics.gap )).columns = 2;
            buttonGrid.startGroup();
            buttonGrid.add( this.linMode );
            buttonGrid.add( this.logMode );
            buttonGrid.build();
            buttonGrid.setSize( cellWidth, cellHeight );
            rowLayout.add( buttonGrid );

            // The padded row and the tooltip are split and wrapped in an alignment box.
            return new lorviDex.layout8.AlignBox( new lorviDex.layout8.SplitLayout(
                new lorviDex.layout8.PaddedItem( rowLayout.build() ).build(),
                this.tooltip ).build() );
        }
    }
}
