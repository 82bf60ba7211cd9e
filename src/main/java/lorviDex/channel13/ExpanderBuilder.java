/*
 * Builds a channel's expander/gate section. It creates an enable switch that defaults to false,
 * plus five rotary controls: threshold, range, attack, hold and release. Each control's value type
 * comes from the matching gate field of the channel input. The message names are fixed and do not
 * depend on spec type.
 */
package lorviDex.channel13;

import lorviDex.channel12.ChannelModule;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.TypedFactoryChannel;

public final class ExpanderBuilder extends TypedFactoryChannel<GateEffect, ChannelModule>
{
    public ExpanderBuilder(final ChannelModule module) {
        super(module);
    }
    
    public GateEffect build() {
        final GateEffect gateEffect = new GateEffect();
        // Switch messages use the "msg:enPPCSwitchMessage;" prefix, while each rotary below uses
        // "msg:enPPCRotaryMessage;".
        gateEffect.setEnabled(this.createBoolControl(((ChannelModule)this.factory).paramFactory.formatMessage("msg:enPPCSwitchMessage;", "enExpGateIn"), false));
        gateEffect.setThreshold(this.createFloatControl(((ChannelModule)this.factory).paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enExpanderGateThreshold"), this.channelInput.gateThreshold));
        gateEffect.setRange(this.createFloatControl(((ChannelModule)this.factory).paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enExpanderGateRange"), this.channelInput.gateRange));
        gateEffect.setAttack(this.createFloatControl(((ChannelModule)this.factory).paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enExpanderGateAttackTime"), this.channelInput.gateAttack));
        gateEffect.setHold(this.createFloatControl(((ChannelModule)this.factory).paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enExpanderGateHoldTime"), this.channelInput.gateHold));
        gateEffect.setRelease(this.createFloatControl(((ChannelModule)this.factory).paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enExpanderGateReleaseTime"), this.channelInput.gateRelease));
        return gateEffect;
    }
}
