/*
 * Builds the gate controls for a channel under the prefix plus "gate.": an enable switch wrapped
 * around a bypass flag, and five float parameters for threshold, depth, attack, hold and release.
 * Each float takes its range from the matching gate entry of the channel input. Unlike the
 * compressor it has no shared-switch case, so every node creates its own parameters.
 */
package lorviDex.channelconfig;

import lorviDex.bindings.MuteParamControl;

/**
 * Gate configuration model
 */
public final class GateFactory extends lorviDex.channel6.TypedFactoryChannel<lorviDex.channel6.GateEffect, lorviDex.channel24.ChannelNode> {
    public GateFactory(lorviDex.channel24.ChannelNode channelNode) {
        super(channelNode);
    }

    public final lorviDex.channel6.GateEffect create() {
        lorviDex.channel6.GateEffect result;

        // The gate gets its own float value as its meter.
        result = new lorviDex.channel6.GateEffect(new lorviDex.model2.FloatValue());

        String basePath = factory.prefix + "gate.";

        // Defaults to true, so the gate starts with its bypass flag set.
        lorviDex.observe.Property bypassParam = createBoolControl(basePath + "bypass", true);
        result.setEnabled(new MuteParamControl(bypassParam));
        result.setThreshold(createFloatControl(basePath + "thresh", channelInput.gateThreshold));
        result.setRange(createFloatControl(basePath + "depth", channelInput.gateRange));
        result.setAttack(createFloatControl(basePath + "attack", channelInput.gateAttack));
        result.setHold(createFloatControl(basePath + "hold", channelInput.gateHold));
        result.setRelease(createFloatControl(basePath + "release", channelInput.gateRelease));

        return result;
    }
}
