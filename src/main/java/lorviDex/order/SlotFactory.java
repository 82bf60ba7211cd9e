/*
 * Creates layout slots by id: ids below 8, negatives included, get a PrimarySlot, and all others a
 * SecondarySlot.
 */
package lorviDex.order;

import lorviDex.effectpanels.PrimarySlot;
import lorviDex.effectpanels.SecondarySlot;

public final class SlotFactory extends lorviDex.fxlayout.SlotLayout {
    public SlotFactory( lorviDex.app.Context game)
    {
        super( game );
    }

    @Override public final lorviDex.widget2.LayoutItem createSlot( int id ) {
        // For example, id 7 gives a primary slot and id 8 a secondary one.
        if( id < 8 )
            return new PrimarySlot( this.context );
        return new SecondarySlot( this.context );
    }
}
