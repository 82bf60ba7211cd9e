/*
 * Builds a channel's delay section from an enable switch and a time control. The spec type picks
 * both the value range and the parameter name. Type 0 uses the normal delay range and the input
 * delay name, type 4 uses the fader delay name, and any other type uses the output delay name.
 */
package lorviDex.channel13;

import lorviDex.eq.EqShapeNames;
import lorviDex.channel12.ChannelModule;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.choice.Choices;

public final class DelayBuilder extends TypedFactoryChannel<DelayControls, ChannelModule>
{
    public DelayBuilder(final ChannelModule module) {
        super(module);
    }
    
    public DelayControls build() {
        final DelayControls delayControls = new DelayControls();
        delayControls.setEnabled(this.createBoolControl(((ChannelModule)this.factory).paramFactory.formatMessage("msg:enPPCSwitchMessage;", "enUserDelayEnable"), false));
        // The extended range is the default; only type 0 switches to the normal delay range.
        Choices choices = this.channelInput.extendedDelayRange;
        if (((ChannelModule)this.factory).spec.type == 0) {
            choices = this.channelInput.delayRange;
        }
        final EqShapeNames paramFactory = ((ChannelModule)this.factory).paramFactory;
        String s;
        // Checked through paramFactory's owner, which is the same module as this.factory.
        if (paramFactory.owner.spec.type == 4) {
            s = "enFaderDelay";
        }
        else if (paramFactory.owner.spec.type == 0) {
            s = "enInputDelay";
        }
        else {
            s = "enOutputDelay";
        }
        // Example: a type 4 channel gets "enFaderDelay" with the extended range.
        delayControls.setTime(this.createFloatControl(paramFactory.formatMessage("msg:enPPCRotaryMessage;", s), choices));
        return delayControls;
    }
}
