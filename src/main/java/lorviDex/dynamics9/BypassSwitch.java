/*
 * Switches a gain parameter between enabled and disabled states. Each state applies one of three
 * level properties, and an attached property chain, if any, is stopped or restarted. The chain is
 * null-checked on both paths, but the level properties are not.
 */
package lorviDex.dynamics9;

import lorviDex.binding5.PropertyChain;
import lorviDex.observe.Property;
import lorviDex.send2.GainParam;

public final class BypassSwitch extends GainParam
{
    PropertyChain<Float> chain;
    Property<Float> enabledLevel, disabledLevel, bypassLevel;

    public BypassSwitch(int index)
    {
        super(index);
    }

    @Override
    public final void setEnabled(boolean activate)
    {
        if (activate) {
            applyLevel(enabledLevel);
            if (chain != null) {
                // On enable the chain is deactivated before it is activated again, so it restarts
                // even if it was already running.
                chain.deactivate();
                chain.activate(true, false);
            }
        } else {
            applyLevel(currentLevel());
            if (chain != null) chain.deactivate();
            applyBypass(disabledLevel);
            // The early return means disabling finishes on disabledLevel, and bypassLevel is
            // applied only on the enable path.
            return;
        }
        applyBypass(bypassLevel);
    }
}
