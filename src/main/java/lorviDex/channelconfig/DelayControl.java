/*
 * Creates a channel's delay-time parameter under the prefix plus "delay", starting at 0 within the
 * given timing range, sets it as the delay time and registers it with the channel's factory.
 */
package lorviDex.channelconfig;

public final class DelayControl extends lorviDex.channel6.DelayControls {
    public DelayControl(lorviDex.channel24.ChannelNode channelNode, lorviDex.choice.Choices timingRange) {
        lorviDex.observe.Property<Float> timingControl =
                ((lorviDex.engine2.BaseMixerEngine) channelNode.context).metering.createFloatWith(channelNode.prefix + "delay", 0f, timingRange);
        setTime(timingControl);
        channelNode.factory.register(timingControl);
    }
}
