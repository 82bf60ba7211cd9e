package lorviDex.effectpanels;

import lorviDex.app.Context;
import lorviDex.effect3.EffectNode;

/**
 * The node of an effect slot of the rack with ids below 8. Nothing in the program declares how it
 * differs from the generic typed effect node, so it is that node: the slot's type selector with
 * its input and output pins.
 */
public final class PrimarySlot extends EffectNode.FxTypeNode {
    public PrimarySlot(Context context) {
        super(context);
    }
}
