/*
 * Builds the compressor/limiter section of a channel. It binds enable, threshold, ratio, attack,
 * release and make-up gain to controls; their value types come from the channel input. Knee and
 * mode are integer properties that read the channel input lazily through lambdas, and both are
 * registered with automation. The mode parameter name depends on the owner's spec type.
 */
package lorviDex.channel13;

import lorviDex.bindings.FilterSection;
import lorviDex.data.AdapterFactory;
import lorviDex.observe.Property;
import lorviDex.eq.EqShapeNames;
import lorviDex.channel12.ChannelModule;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.TypedFactoryChannel;

public final class CompressorBuilder extends TypedFactoryChannel<DynamicsControls, ChannelModule>
{
    public CompressorBuilder(final ChannelModule module) {
        super(module);
    }
    
    public DynamicsControls build() {
        final DynamicsControls dynamicsControls = new DynamicsControls();
        // The dynamics section's input meter is the channel's level meter.
        dynamicsControls.input = ((ChannelModule)this.factory).node.levelMeter;
        // The enable switch defaults to false.
        dynamicsControls.setEnabled(this.createBoolControl(((ChannelModule)this.factory).paramFactory.formatMessage("msg:enPPCSwitchMessage;", "enCompLimIn"), false));
        dynamicsControls.setThreshold(this.createFloatControl(((ChannelModule)this.factory).paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enCompLimThreshold"), this.channelInput.threshold));
        dynamicsControls.setRatio(this.createFloatControl(((ChannelModule)this.factory).paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enComLimRatio"), this.channelInput.ratio));
        dynamicsControls.setAttack(this.createFloatControl(((ChannelModule)this.factory).paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enCompLimAttackTime"), this.channelInput.attack));
        dynamicsControls.setRelease(this.createFloatControl(((ChannelModule)this.factory).paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enCompLimReleaseTime"), this.channelInput.release));
        dynamicsControls.setGain(this.createFloatControl(((ChannelModule)this.factory).paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enDynamicsOverallMakeUpGain"), this.channelInput.gain));
        // The lambda reads channelInput.knee each time a value is needed, not once at build time.
        final Property<Integer> knee = this.paramFactory.createIntFrom(((ChannelModule)this.factory).paramFactory.formatMessage("msg:enPPCIntegerMessage;", "enCompLimKneeCycle"), 0, () -> this.channelInput.knee);
        // Knee is wrapped in a FilterSection. It is registered with automation separately, on the
        // next step.
        dynamicsControls.setKnee(new FilterSection(knee));
        this.automation.register(knee);
        final AdapterFactory adapters = this.paramFactory;
        final EqShapeNames paramFactory = ((ChannelModule)this.factory).paramFactory;
        String s = "enCompStyle";
        // Type 0 names the mode parameter "enCompDetectorMode"; every other type uses
        // "enCompStyle".
        if (paramFactory.owner.spec.type == 0) {
            s = "enCompDetectorMode";
        }
        // The mode value comes from the channel input's "compMode" parameter and is looked up on
        // each read.
        final Property<Integer> mode = adapters.createIntFrom(paramFactory.formatMessage("msg:enPPCIntegerMessage;", s), 0, () -> this.channelInput.getParam("compMode"));
        dynamicsControls.setMode(mode);
        this.automation.register(mode);
        return dynamicsControls;
    }
}
