/*
 * Builds the general section of a time-based effect: an on/off button, a level control and an
 * optional line showing the effective time. bindEffect binds the button and the level to the
 * effect. When both the t and tR parameters exist, it also attaches a formatted binding that
 * multiplies them into the label; otherwise it hides that line. buildLayout reads that visibility,
 * so bindEffect must run first for the line to be laid out.
 */
package lorviDex.effects;

import lorviDex.base.BaseWidget;
import lorviDex.binding3.AbstractBinding;
import lorviDex.bindings.FormatBinding;
import lorviDex.choice.Choices;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.datamodel.ParamAccess;
import lorviDex.format.Formatter2;
import lorviDex.patch.TimeFx;
import lorviDex.fxlayout.EffectLayout;
import lorviDex.effect.EffectNode;
import lorviDex.widget2.LayoutItem;
import lorviDex.knobs.BodyWidget;
import lorviDex.label2.TextLabel;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.observe.Property;
import lorviDex.tabs.Spacer;
import lorviDex.cells.InputCell;
import lorviDex.app.Context;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;

public final class TimeEffect extends EffectLayout
{
    private final TextLabel generalPanel = new TextLabel ( context, "General" );
    private final LabelWidget timeMixer = new LabelWidget ( context );
    private final BindableButton timeToggle = new BindableButton.OnOffButton ( context );
    private final BodyWidget timeBody = new BodyWidget ( context );
    private final TimeControls timeControls = new TimeControls ( context );
    
    
    public TimeEffect ( Context aContext )
    {
        super ( aContext );

        addWidget ( timeMixer );
        addWidget ( timeControls );
        addWidget ( timeToggle );
        addWidget ( timeBody );
        addWidget ( generalPanel );
    }

    @Override
    public final void bindEffect ( EffectNode<?> effect, InputCell node, int index, ConsoleBase<?> aConsole )
    {
        super.bindEffect ( effect, node, index, aConsole );

        // The cast requires the effect to be a TimeFx; any other EffectNode throws
        // ClassCastException.
        TimeFx edEffect = ( TimeFx )effect;
        timeBody.bind ( edEffect.level );
        timeToggle.bindValue ( edEffect.enabled );

        ParamAccess properties = edEffect;
        Property time = properties.getAdapterByName ( "t" );
        Property timeRatio = properties.getAdapterByName ( "tR" );
        // Both parameters are required; if either lookup returns null, the effective-time line is
        // hidden and no new text binding is made.
        if ( time != null && timeRatio != null )
        {
            // The formatted product fills %s, so the label shows the heading on one line and the
            // time on the next.
            timeControls.label.bindText ( new FormatBinding ( "Effective time:\n%s", new TimeScaleProduct ( time, timeRatio ) ) );
            timeControls.setVisible ( true );
            return;
        }
        timeControls.setVisible ( false );
    }

    @Override
    public final void buildLayout ( FlexLayout root )
    {
        LinearLayout row = new RowLayout ( 0, Metrics.DEFAULT );
        // The visibility left by the last bindEffect call decides whether the time label and a
        // spacer come before the buttons.
        if ( timeControls.isVisible () )
        {
            row.add ( timeControls );
            row.add ( new Spacer ( context ) );
        }
        LinearLayout buttons = new FlexLayout ( 0, Metrics.DEFAULT );
        buttons.add ( timeToggle );
        buttons.add ( timeBody );
        row.add ( buttons.build () );
        
        root.add ( new LinearPanel ( generalPanel, timeMixer, row.build () ).build () );
    }


    static final class TimeControls extends BaseWidget
    {
        final TextLabel label = new TextLabel ( context, "" );
        
        
        public TimeControls ( Context context )
        {
            super ( context );

            addWidget ( label );
        }

        @Override
        public final LayoutItem buildLayout ()
        {
            LinearLayout row;
            (row = new RowLayout ( 0, Metrics.DEFAULT )).add ( label );
            return row.build ();
        }
    };
    
    
    /**
     * Produces display text from two parameters: the base binding's source is the time parameter
     * and timeRatio is the second factor.
     */
    static final class TimeScaleProduct extends AbstractBinding<Object, Float>
    {
        private final Property<Float> timeRatio;
        
        
        public TimeScaleProduct ( Property<Float> time, Property<Float> timeRatio )
        {
            super ( time );
            
            this.timeRatio = timeRatio;
        }
        
        @Override
        public final void attach ()
        {
            // Adds this binding as a listener on timeRatio after the base attach, so ratio changes
            // also reach it.
            super.attach ();
            timeRatio.addListener ( this );
        }
        
        @Override
        public final void detach ()
        {
            // Removes the timeRatio listener that attach added, keeping the two calls paired.
            super.detach ();
            timeRatio.removeListener ( this );
        }

        // effective time is the time value multiplied by the time ratio
        @Override
        public final Object getValue ()
        {
            // Each raw value is normalized and then turned back into a physical value through its
            // own parameter's value type before the two are multiplied.
            Choices timeChoice = source.getValueType ();
            Choices rxChoice = timeRatio.getValueType ();

            float time = timeChoice.toPhysical ( timeChoice.toNormalized ( source.getValue ().floatValue () ) );
            float rx = rxChoice.toPhysical ( rxChoice.toNormalized ( timeRatio.getValue ().floatValue () ) );

            // For example, if time converts to 0.5 and the ratio to 2.0, formatElapsed receives
            // 1.0.
            return Formatter2.formatElapsed ( time * rx );
        }

    };

}
