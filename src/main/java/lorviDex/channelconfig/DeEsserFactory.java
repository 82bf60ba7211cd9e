/*
 * Builds a de-esser container holding four parameters under the channel prefix plus "deesser.": an
 * enabled flag, ratio, threshold and frequency. Each one is added under its typed key and
 * registered with automation in the same step. ParametricEqBank calls create when the channel
 * supports it and attaches the result as a child.
 */
package lorviDex.channelconfig;

/**
 * DeEsser configuration model
 */
public final class DeEsserFactory extends lorviDex.channel6.TypedFactoryChannel<lorviDex.datamodel.ContainerNode, lorviDex.channel24.ChannelNode> {
    public DeEsserFactory(lorviDex.channel24.ChannelNode channelNode) {
        super(channelNode);
    }

    public final lorviDex.datamodel.ContainerNode create() {
        final String prefix = factory.prefix + "deesser.";
        lorviDex.observe.Property param;
        lorviDex.datamodel.ContainerNode result = new lorviDex.datamodel.ContainerNode();

        param = paramFactory.createBoolean(prefix + "enabled", false);
        result.addTypedProperty(lorviDex.channel6.Params.enabled, param);
        automation.register(param);

        // The float parameters start at 0.5. Their ranges come from the channel input's ratio and
        // threshold entries and from its "deEssFreq" entry.
        param = paramFactory.createFloatWith(prefix + "ratio", 0.5f, channelInput.ratio);
        result.addTypedProperty(lorviDex.channel6.Params.DynamicsParams.ratio, param);
        automation.register(param);

        param = paramFactory.createFloatWith(prefix + "threshold", 0.5f, channelInput.threshold);
        result.addTypedProperty(lorviDex.channel6.Params.DynamicsParams.threshold, param);
        automation.register(param);

        param = paramFactory.createFloatWith(prefix + "freq", 0.5f, channelInput.getParam("deEssFreq"));
        result.addTypedProperty(lorviDex.channel6.Params.frequency, param);
        automation.register(param);

        return result;
    }
}
