/*
 * Adds one control to the mix-capable dynamics build: a boolean auto-time option at <channel
 * path>/dyn/auto, default false, keyed by DynamicsParams.autoTime so DynamicsItemParser can fill
 * it from item 14 or 15.
 */
package lorviDex.dynamics12;

import lorviDex.channel17.ChannelModuleBase;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.Params.DynamicsParams;
import lorviDex.observe.Property;

/**
 * Builder for dynamics with mix control and an auto option
 */
public class AutoDynamicsBuilder extends MixDynamicsBuilder {
    public AutoDynamicsBuilder(ChannelModuleBase<?, ?> channel) {
        super(channel);
    }

    @Override
    public final DynamicsControls build() {
        DynamicsControls dynamics = super.build();
        String prefix = ((ChannelModuleBase) factory).parent.getPath();
        Property<Boolean> optAutoTime = paramFactory.createBoolean(prefix + "/dyn/auto", false);
        dynamics.addTypedProperty(DynamicsParams.autoTime,optAutoTime);
        // Flag 1 is passed here whatever the channel's channelFlag is.
        automation.onChanged(optAutoTime, 1);
        return dynamics;
    }
}
