/*
 * RoutingTalkback with a different effect chain, whose FxBankGroup builds MonitorEffectContext
 * instances; RoutingFollow overrides this again.
 */
package lorviDex.consoles;

import lorviDex.effect.EffectChain;
import lorviDex.fxrack.FxBankGroup;
import lorviDex.effectsetup.MonitorEffectContext;
import lorviDex.target.Target2;

public class RoutingMonitor extends RoutingTalkback {
    public RoutingMonitor(Target2 target) {
        super(target);
    }

    @Override
    public EffectChain<?> createEffects() {
        return new FxBankGroup(this, MonitorEffectContext::new);
    }
}
