/*
 * Extends the band processor view with an optional limiter block. paint first runs the inherited
 * painting, then looks up limiter parameters by name on the settings document. Without a limitThr
 * parameter the block is hidden. Otherwise its threshold, on/off, attack and release controls are
 * bound and the block is shown. getChildren appends the block after the inherited children, so it
 * takes part in layout.
 */
package lorviDex.dynamics2;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.datamodel.ParamAccess;
import lorviDex.document.Document2;
import lorviDex.widget2.LayoutItem;
import lorviDex.knobs.BodyWidget;
import lorviDex.label2.TextLabel;
import lorviDex.layout2.BaseLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.observe.Property;
import lorviDex.choice.ChoiceOption;
import lorviDex.dynamics.BandProcessor;
import lorviDex.app.Context;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;

public final class LimiterEffect extends BandProcessor
{
    /**
     * Built from the inherited game field, which the superclass constructor has already set when
     * field initializers run.
     */
    private final LimiterParams limiterStage = new LimiterParams ( game );

    public LimiterEffect ( Context aContext, ChoiceOption<String> source )
    {
        super ( aContext, source );
        addWidget ( limiterStage );
    }

    @Override
    public final void paint ( Document2 settings, Channel channel, ConsoleBase<?> console )
    {
        super.paint ( settings, channel, console );

        // The document is used through its ParamAccess view so parameters can be fetched by name.
        ParamAccess properties = settings;

        // limitThr serves as the presence check for the whole limiter; the other three names are
        // looked up only when it exists.
        Property limitThr = properties.getAdapterByName ( "limitThr" );
        if ( limitThr == null )
        {
            limiterStage.setVisible ( false );
        }
        else
        {
            limiterStage.threshold.bind ( limitThr );
            limiterStage.limitOn.bindValue ( properties.getAdapterByName ( "limitOn" ) );
            limiterStage.attack.bind ( properties.getAdapterByName ( "limitAttack" ) );
            limiterStage.release.bind ( properties.getAdapterByName ( "limitRel" ) );
    
            limiterStage.setVisible ( true );
        }
    }

    @Override
    public final LayoutItem [] getChildren ()
    {
        LayoutItem [] modes = super.getChildren ();
        // Copies the inherited children into an array one slot longer and puts the limiter block
        // in the last slot; for example three inherited items give a four-item array with the
        // limiter at index 3.
        LayoutItem [] items = new LayoutItem [ modes.length + 1 ];
        System.arraycopy ( modes, 0, items, 0, modes.length );
        items [ modes.length ] = limiterStage;
        return items;
    }

    
    public static final class LimiterParams extends BaseLayout.ScrollableBase
    {
        public final BodyWidget threshold = new BodyWidget ( context );
        public final BindableButton limitOn = new BindableButton.OnOffButton ( context );
        public final BodyWidget attack = new BodyWidget ( context );
        public final BodyWidget release = new BodyWidget ( context );
        private final TextLabel title = new TextLabel ( context, "Limiter" );
        
        public LimiterParams ( Context aContext )
        {
            super ( aContext );

            addWidget ( title );
            addWidget ( limitOn );
            addWidget ( threshold );
            addWidget ( attack );
            addWidget ( release );
        }

        @Override
        public final LayoutItem buildLayout ()
        {
            // The four controls sit in one row beneath the title and the inherited tooltip.
            LinearLayout row = new RowLayout ( 4, Metrics.DEFAULT );
            row.add ( limitOn );
            row.add ( threshold );
            row.add ( attack );
            row.add ( release );
            return new LinearPanel ( title, tooltip, row.build () ).build ();
        }
    };
}
