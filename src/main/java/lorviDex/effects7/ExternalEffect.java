/*
 * A module slot labelled External, built from the context's source rather than the context, with
 * no parameters of its own.
 */
package lorviDex.effects7;

import lorviDex.effect.ModuleSlot;
import lorviDex.fxrack.EffectContext;

public final class ExternalEffect extends ModuleSlot {

    public ExternalEffect(EffectContext context ) {
        super(context.getSource());
    }

    @Override
    public final String getLabel() {
        return "External";
    }
}
