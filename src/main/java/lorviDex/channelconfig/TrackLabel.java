/*
 * Sets up a channel's name and colour values and builds its source routes. The first constructor
 * creates a name string parameter limited by maxNameLength and, in spec mode 0 only, a colour
 * parameter; in other modes the colour is a converted value with no stored parameter. The second
 * constructor reuses another routing's name source and colour instead of creating parameters.
 * indexParam and flagParam are public, are not set by any constructor, and are read by
 * getSourceSelect and buildRoutes.
 */
package lorviDex.channelconfig;

public final class TrackLabel extends lorviDex.channel6.InputRouting {
    /**
     * Length limit handed to the name parameter, built from a BlockFactory with 30.
     */
    public static final lorviDex.items.ListItem maxNameLength = new lorviDex.blocks.BlockFactory(30);
    public lorviDex.observe.Property<Integer> indexParam;
    public lorviDex.observe.Property<Boolean> flagParam;

    public TrackLabel(lorviDex.channel24.ChannelNode channelNode, String resultName) {
        lorviDex.observe.Property param;

        // construct track name param
        param = ((lorviDex.engine2.BaseMixerEngine) channelNode.context).metering.createString(channelNode.prefix + "name", "", maxNameLength);
        channelNode.factory.register(param);
        // construct displayed track name
        setPropertyValue(new lorviDex.data.DelegatingAdapter<String>(param, resultName));

        if (channelNode.spec.mode == 0) {
            param = ((lorviDex.engine2.BaseMixerEngine) channelNode.context).metering.createIntFrom(channelNode.prefix + "color", 0, channelNode.style::colorParam);
            channelNode.factory.register(param);
            setColor(param);
        } else {
            setColor(lorviDex.data.DataAdapter.createConvertedNumber(null, null, 0, null, channelNode.style::colorParam));
        }
    }

    public TrackLabel(lorviDex.channel6.InputRouting source, String resultName) {
        setPropertyValue(new lorviDex.data.DelegatingAdapter<String>(source.nameControl.source, resultName));
        setColor(source.color);
    }

    public TrackLabel() {
    }

    @Override
    public final lorviDex.observe.Property<Integer> getSourceSelect() {
        // Builds a new ToggleIntBinding over flagParam, with values 1 and 0, on every call.
        return new lorviDex.bindings.ToggleIntBinding(flagParam, 1, 0);
    }

    @Override
    public final lorviDex.binding7.Binding[] buildRoutes() {
        lorviDex.observe.Property src = getSource();
        // With no source, no route slots are built; otherwise slot "A" gets the source and slot
        // "B" gets indexParam.
        if (src == null) return new lorviDex.binding7.Binding[0];

        return new lorviDex.binding7.Binding[]{
                new lorviDex.binding7.RouteSlot(src, "A"),
                new lorviDex.binding7.RouteSlot(indexParam, "B")
        };
    }
}
