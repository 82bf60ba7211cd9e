/*
 * Shows a channel's bus sends in four rows. Each row has a send fader linked to the target bus
 * level, two meters for that bus, and an on/off button for the send. bindData hides the whole
 * panel when the channel has no sends. Otherwise it binds the send group's gain to levelB and its
 * pan to levelA, binds one row per send, and hides the unused rows. layout places the status
 * panel, the levelB column, the rows column and a spacer side by side.
 */
package lorviDex.order;

import lorviDex.automix2.OverviewDevice;
import lorviDex.routing.Send;

public final class PanPanel extends lorviDex.widget.ViewBase
{
    /**
     * Rows are indexed by send position, 0 to 3.
     */
    private final lorviDex.order.PanPanel.ChannelRow[] channelRows =
        new lorviDex.order.PanPanel.ChannelRow[4];
    private final lorviDex.dial.Knob levelA = new lorviDex.dial.Knob(game);
    private final lorviDex.dial.Knob levelB = new lorviDex.dial.Knob(game);
    private final lorviDex.source.ChannelStatusPanel panSlider = new lorviDex.source.ChannelStatusPanel(game);
    private final lorviDex.decor.Background linkA = new lorviDex.decor.Background(game);
    private final lorviDex.decor.Background linkB = new lorviDex.decor.Background(game);

    public PanPanel(lorviDex.app.Context game)
    {
        super( game );
        final lorviDex.base.Grouper factory = new lorviDex.base.Grouper( game );
        this.addChild( this.linkA );
        this.addChild( this.linkB );
        lorviDex.prefs.SettingsView settings = factory.mainFrame.globalSettings.appSettings;
        for( int i = 0; i < this.channelRows.length; i++ )
        {
            lorviDex.order.PanPanel.ChannelRow row =
                new lorviDex.order.PanPanel.ChannelRow( game, settings.getFfEnable().getValue(), this.fontSet );
            this.addChild( row );
            this.channelRows[i] = row;
        }
        this.addChild( this.levelA );
        this.addChild( this.panSlider );
        this.addChild( this.levelB );
    }

    @Override public final void handleInput(OverviewDevice initialValues ) {}

    @Override
    public final void bindData(lorviDex.channel5.Channel data,
        final lorviDex.mixer7.ConsoleBase<?> definition )
    {
        // Bound before the sends check, so it is bound even when the panel then hides.
        this.panSlider.bind(data);
        if( data.sends == null )
        {
            this.visible = false;
            return;
        }
        this.visible = true;
        lorviDex.sends.SendGroup sends =
            (lorviDex.sends.SendGroup)data.sends;
        this.levelB.setBinding(sends.gain);
        lorviDex.routing.BusSend[] busSends;
        // Only the first sends.length rows are bound and shown; rows beyond that are
        // hidden.
        if(( busSends = sends.sends ).length > 0 )
            for( int i = 0; i < busSends.length; i++ )
            {
                lorviDex.order.PanPanel.ChannelRow row = this.channelRows[i];
                Send send = busSends[i];
                lorviDex.channel5.Channel bus =
                    definition.channels[send.target];
                row.gainSlider.bind( send.gain );
                // The fader keeps the bus level parameter and listens to it through its own link
                // listener, using the bus level's scale.
                lorviDex.observe.Property linked = bus.config.level.getParam();
                row.gainSlider.linkedParam = linked;
                linked.addListener( row.gainSlider.linkListener );
                row.gainSlider.setScale( bus.config.level.getScale() );
                row.leftBand.bind( bus.getLeftLevel() );
                row.rightBand.bind( bus.getRightLevel() );
                row.panKnob.bind( send.enabled );
                row.setVisible(true);
            }
        // When there are no sends the loop above never runs and all four rows are hidden here.
        for( int i = busSends.length; i < this.channelRows.length; i++ )
            this.channelRows[i].setVisible(false);
        this.levelA.bindWithLabel( data.sends.pan, "Pan" );
    }

    @Override
    public final void layout()
    {
        lorviDex.layout8.LinearLayout sendRowsLayout = new lorviDex.layout8.RowLayout( 0, lorviDex.ui3.Metrics.gap);
        // All four rows go into the layout, hidden ones included.
        for( lorviDex.order.PanPanel.ChannelRow row : this.channelRows )
            sendRowsLayout.add( row );
        lorviDex.layout8.LinearLayout panelLayout;
        (panelLayout = new lorviDex.layout8.RowLayout( 4, lorviDex.ui3.Metrics.gap ) ).crossSizeMode = 1;
        panelLayout.add( this.panSlider );
        panelLayout.add( new lorviDex.layout8.LinearPanel(
            null, this.linkB, this.levelB ).build() );
        panelLayout.add( new lorviDex.layout8.LinearPanel(
            null, this.linkA, sendRowsLayout.build() ).build() );
        panelLayout.add( new lorviDex.tabs.Spacer(game) );
        panelLayout.build().setBounds( this.x, this.y,
            this.width, this.height );
    }

    /**
     * One send: a fader, a left and a right bus meter, and an on/off button for the send.
     */
    static final class ChannelRow extends lorviDex.base.BaseWidget
    {
        final lorviDex.fader.SendFader gainSlider = new lorviDex.fader.SendFader(game);
        final lorviDex.meter.LevelMeter leftBand;
        final lorviDex.meter.LevelMeter rightBand;
        final lorviDex.widget3.BindableButton.OnOffButton panKnob
            = new lorviDex.widget3.BindableButton.OnOffButton(game);

        public ChannelRow( lorviDex.app.Context game,
            boolean ffEnabled, lorviDex.mixer7.ConsoleBase<?> console )
        {
            super( game );
            this.leftBand = new lorviDex.meter.LevelMeter( game, console );
            this.rightBand = new lorviDex.meter.LevelMeter( game, console );
            this.gainSlider.setFfEnabled(ffEnabled);
            this.addChild( this.gainSlider );
            this.addChild( this.panKnob );
            this.addChild( this.leftBand );
            this.addChild( this.rightBand );
        }

        @Override
        public final lorviDex.widget2.LayoutItem buildLayout()
        {
            lorviDex.layout8.DockLayout dock = new lorviDex.layout8.DockLayout( lorviDex.ui3.Metrics.gap );
            lorviDex.layout8.LinearLayout faderLayout;
            (faderLayout = new lorviDex.layout8.RowLayout( 0, 0 ) ).crossSizeMode = 2;
            lorviDex.layout8.LinearLayout meterLayout;
            (meterLayout = new lorviDex.layout8.RowLayout( 0, 0 ) ).crossSizeMode = 2;
            // Each meter takes half a meter width, so the pair together spans one meter width.
            this.leftBand.setWidth( lorviDex.ui3.Metrics.meterWidth * 0.5f );
            this.rightBand.setWidth( lorviDex.ui3.Metrics.meterWidth * 0.5f );
            meterLayout.add( this.leftBand );
            meterLayout.add( this.rightBand );
            faderLayout.add( this.gainSlider );
            lorviDex.layout8.PaddedItem padded =
                new lorviDex.layout8.PaddedItem( meterLayout.build() );
            // The meter pair is padded by five gaps beside the fader.
            padded.padding = lorviDex.ui3.Metrics.gap * 5;
            faderLayout.add( padded.build() );
            dock.content = faderLayout.build();
            // The on/off button is docked above the fader and meters in a strip of caption height.
            dock.setTopChild( this.panKnob );
            dock.setEdgeSize( lorviDex.ui3.Metrics.captionHeight );
            return dock;
        }
    }
}
