/*
 * Builds the compressor controls for a channel: an enable switch, ratio, threshold, attack,
 * release, output gain and a soft-knee switch, each created as a parameter under the channel
 * prefix. In spec mode 6, nodes other than index 0 take the previous node's route bypass as their
 * enable switch instead of creating one.
 */
package lorviDex.channelconfig;

import lorviDex.bindings.MuteParamControl;

/**
 * Compressor configuration model
 */
public final class CompressorFactory extends lorviDex.channel6.TypedFactoryChannel<lorviDex.channel6.DynamicsControls, lorviDex.channel24.ChannelNode> {
    public CompressorFactory(lorviDex.channel24.ChannelNode channelNode) {
        super(channelNode);
    }

    public final lorviDex.channel6.DynamicsControls create() {
        lorviDex.channel6.DynamicsControls result;
        lorviDex.observe.Property dynControl, bypassParam;

        result = new lorviDex.channel6.DynamicsControls(new lorviDex.model2.FloatValue());

        // The dynamics values sit under "dyn" plus isEnabledFor() and a dot. The bypass below uses
        // the plain "dyn.bypass" path, so it does not carry that suffix.
        String basePath = factory.prefix + "dyn" + factory.isEnabledFor() + ".";

        if (factory.spec.mode == 6 && factory.index != 0) {
            dynControl = factory.previousNode.route.bypass;
        } else {
            // The bypass parameter is created with a default of true and wrapped in
            // MuteParamControl to serve as the enable switch.
            bypassParam = createBoolControl(factory.prefix + "dyn.bypass", true);
            dynControl = new MuteParamControl(bypassParam);
        }
        result.setEnabled(dynControl);
        result.setRatio(createFloatControl(basePath + "ratio", channelInput.ratio));
        result.setThreshold(createFloatControl(basePath + "threshold", channelInput.threshold));
        result.setAttack(createFloatControl(basePath + "attack", channelInput.attack));
        result.setRelease(createFloatControl(basePath + "release", channelInput.release));
        result.setGain(createFloatControl(basePath + "outgain", channelInput.gain));

        // The variable is reused for the soft-knee flag. The flag is stored as a typed property
        // and also drives the knee value through an OnOffParam built with 3f.
        bypassParam = createBoolControl(basePath + "softknee", false);
        result.addTypedProperty(lorviDex.channel6.Params.DynamicsParams.softKnee, bypassParam);
        result.setKnee(new lorviDex.bindings.OnOffParam(bypassParam, 3f));

        return result;
    }
}
