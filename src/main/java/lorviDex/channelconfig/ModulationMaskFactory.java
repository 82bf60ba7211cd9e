/*
 * Builds a channel's group routing: optional mute-group and DCA assignments, enabled by the public
 * flags before create is called. The mute-group targets are six bit views over one integer
 * parameter. The DCA targets are IndexBinding views over a second integer parameter that starts at
 * -1.
 */
package lorviDex.channelconfig;

/**
 * Bit masked routing model
 */
public final class ModulationMaskFactory extends lorviDex.channel6.TypedFactoryChannel<lorviDex.channel6.GroupRouting, lorviDex.channel24.ChannelNode> {
    public boolean mgMaskEnabled;
    public boolean vcaEnabled;

    public ModulationMaskFactory(lorviDex.channel24.ChannelNode channelNode) {
        super(channelNode);
    }

    public final lorviDex.channel6.GroupRouting create() {
        lorviDex.channel6.GroupRouting result = new lorviDex.channel6.GroupRouting(channel);
        lorviDex.observe.Property baseParam;
        lorviDex.observe.Property[] muteMask;
        lorviDex.observe.Property[] dcaMask;

        if (mgMaskEnabled) {
            baseParam = paramFactory.createInt(factory.prefix + "mgmask", 0);
            automation.register(baseParam);

            muteMask = new lorviDex.observe.Property[6];
            for (int i = 0; i < muteMask.length; ++i) {
                // Target i reads bit i of the mask. For example, a value of 5 (binary 101)
                // corresponds to targets 0 and 2.
                muteMask[i] = new lorviDex.bindings.BitFlagBinding(baseParam, 1 << i);
            }
            result.setMuteTargets(muteMask);
        }

        if (vcaEnabled) {
            // A single integer holds the DCA choice, starting at -1. Each target gets an
            // IndexBinding with its own index i and -1 as the other value.
            baseParam = paramFactory.createInt(factory.prefix + "vca", -1);
            automation.register(baseParam);
            // The array length follows the dcaBus count of the channel model, so it can be zero.
            dcaMask = new lorviDex.observe.Property[channel.model.dcaBus.count];
            for (int i = 0; i < dcaMask.length; ++i) {
                dcaMask[i] = new lorviDex.bindings.IndexBinding(baseParam, i, -1);
            }
            result.setDcaTargets(dcaMask);
        }
        return result;
    }
}
