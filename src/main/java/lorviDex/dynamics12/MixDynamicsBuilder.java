/*
 * Adds a mix property at <channel path>/dyn/mix, default 1.0, to the dynamics built by
 * DynamicsBuilder, for DynamicsItemParser item 13 or 14 to fill.
 */
package lorviDex.dynamics12;

import lorviDex.channel17.ChannelModuleBase;
import lorviDex.channel6.DynamicsControls;
import lorviDex.observe.Property;

/**
 * Builder for dynamics with mix control
 */
public class MixDynamicsBuilder extends DynamicsBuilder {
    public MixDynamicsBuilder(ChannelModuleBase<?, ?> channel) {
        super(channel);
    }

    @Override
    public DynamicsControls build() {
        DynamicsControls dynamics = super.build();
        String prefix = ((ChannelModuleBase) factory).parent.getPath();
        Property<Float> dyMix = paramFactory.createFloatWith(prefix + "/dyn/mix", 1.0f, channelInput.mixParam);
        dynamics.setMix(dyMix);
        // Reported with flag 1 rather than the channel's channelFlag.
        automation.onChanged(dyMix, 1);
        return dynamics;
    }
}
