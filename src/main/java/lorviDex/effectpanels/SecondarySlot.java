package lorviDex.effectpanels;

import lorviDex.app.Context;
import lorviDex.effect3.EffectNode;

/**
 * The node of an effect slot of the rack with ids 8 and up. Nothing in the program declares how it
 * differs from the generic typed effect node, so it is that node: the slot's type selector with
 * its input and output pins.
 */
public final class SecondarySlot extends EffectNode.FxTypeNode {
    public SecondarySlot(Context context) {
        super(context);
    }
}
