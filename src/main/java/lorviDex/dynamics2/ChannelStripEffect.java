/*
 * Fills each effect slot of a SlotLayout with a body that pairs an on/off button with the
 * inherited effect selector. createSlot builds the same body for every slot type. Later, applyType
 * finds the chosen module by its index and ties the button to that module's enabled flag.
 */
package lorviDex.dynamics2;

import lorviDex.fxlayout.SlotLayout;
import lorviDex.widget2.LayoutItem;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.reverb.ReverbEffect;
import lorviDex.effect3.EffectNode;
import lorviDex.patch.FxSlotData;
import lorviDex.app.Context;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;

public final class ChannelStripEffect extends SlotLayout
{

    public ChannelStripEffect ( Context aContext )
    {
        super ( aContext );
    }


    @Override
    public final EffectNode createSlot ( int type )
    {
        // The type argument is not consulted; each call builds a new body.
        return new ChannelStripBody ( context );
    }


    static final class ChannelStripBody extends EffectNode.FxTypeNode
    {
        private final BindableButton strip = new BindableButton.OnOffButton ( context );

        
        public ChannelStripBody ( Context context )
        {
            super ( context );
            
            addWidget ( strip );
        }

        @Override
        public final void applyType ( FxSlotData childNode, ClickListener l )
        {
            super.applyType ( childNode, l );

            // childNode.index picks the module from slot.effects.modules; an index outside the
            // array throws ArrayIndexOutOfBoundsException, and a module that is not a ReverbEffect
            // throws ClassCastException.
            ReverbEffect reverbEffect = ( ReverbEffect ) slot.effects.modules [ childNode.index ];
            strip.bindValue ( reverbEffect.enabled );
        }

        @Override
        public final LayoutItem buildShape ()
        {
            DockLayout dock = new DockLayout ( Metrics.DEFAULT );
            {
                LinearLayout column = new FlexLayout ( 0, Metrics.DEFAULT );
                column.add ( strip );
                
                dock.setLeftChild ( column.build () );
            }
            // The on/off column is docked on the left, with the selector filling the centre.
            dock.centerChild = fxSelector;
            return dock.build ();
        }
        
    };
}
