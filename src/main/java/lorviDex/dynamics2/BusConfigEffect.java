/*
 * Shows a channel's bus configuration as a read-only strip below the rows inherited from
 * MainProcessor. The nested StereoBus holds a header, a label, a mono selector and a stereo
 * button. bindData hides the strip when the channel has no busCfg property. Otherwise it binds the
 * two controls to the channel's config, and only then runs the base binding. createRows lists the
 * strip after the inherited rows, so it is the last row.
 */
package lorviDex.dynamics2;

import lorviDex.base.BaseWidget;
import lorviDex.busconfig.ChannelConfig;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.datamodel.ParamAccess;
import lorviDex.widget2.LayoutItem;
import lorviDex.label2.TextLabel;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.automix2.OverviewDevice;
import lorviDex.channel6.Params;
import lorviDex.dynamics.MainProcessor;
import lorviDex.selector.DefaultSelector;
import lorviDex.app.Context;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;
import lorviDex.widgets.Widget;

public final class BusConfigEffect extends MainProcessor
{
    /**
     * Field initializers run after the superclass constructor returns, so the inherited context is
     * already set here and the strip exists before addWidget uses it below.
     */
    private final StereoBus busStage = new StereoBus ( context );

    public BusConfigEffect ( Context aContext )
    {
        super (aContext);
        addWidget ( busStage );
    }

    @Override
    public final void handleInput ( OverviewDevice overview ) { }

    @Override
    public final void bindData ( Channel channel, ConsoleBase<?> console )
    {
        StereoBus bus = busStage;
        
        // A null lookup means the channel carries no bus configuration, so the strip is hidden and
        // none of its controls are rebound.
        ParamAccess busCfg = channel.properties.find ( "busCfg" );
        if ( busCfg == null )
        {
            bus.setVisible ( false );
        }
        else
        {
            // The cast requires channel.config to be a ChannelConfig and throws ClassCastException
            // otherwise; the button follows that config's stereo value while the selector follows
            // busCfg's filterType adapter.
            bus.stereo.bindValue ( ( ( ChannelConfig )channel.config ).stereo );
            bus.mono.setSelection ( busCfg.getAdapter ( Params.filterType ) );
            bus.setVisible ( true );
        }
        
        // Runs after the strip is bound or hidden, so the inherited rows are bound last.
        super.bindData ( channel, console );
    }

    
    @Override
    public final Widget [] createRows ()
    {
        // The four inherited rows come first and the bus strip is last.
        return new Widget [] { levelDetector, meter, scrollbar, headerBar, busStage };
    }
    
    @Override
    public final LayoutItem buildLayout ()
    {
        return null;
    }

    static final class StereoBus extends BaseWidget
    {
        private final TextLabel busHeader = new TextLabel ( context, "Bus config (readonly)" );
        // read-only selector: selection changes are ignored
        final DefaultSelector mono = new DefaultSelector ( context )
        {
            @Override
            public final void applyIndex ( int value ) { }
        };
        final BindableButton stereo;
        private final LabelWidget label;

        public StereoBus ( Context aContext )
        {
            super ( aContext );

            stereo = new BindableButton ( context, "Stereo" );
            stereo.setMode ( 3 );
            label = new LabelWidget ( context );
            
            addWidget ( label );
            addWidget ( busHeader );
            addWidget ( mono );
            addWidget ( stereo );
        }

        @Override
        public final LayoutItem buildLayout ()
        {
            LinearLayout row;
            (row = new FlexLayout ( 0, Metrics.DEFAULT )).add ( mono );
            row.add ( stereo );
            return new LinearPanel ( busHeader, label, row.build () ).build ();
        }
    };
}
