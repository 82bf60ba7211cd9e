/*
 * Creates the name and colour parameters for a channel header and registers both with the module's
 * factory. The name is wrapped in a delegating adapter that falls back to the given default name.
 * The colour parameter's message is chosen by spec type: type 101 uses an integer message, and
 * every other type uses a PPC integer message.
 */
package lorviDex.channel13;

import lorviDex.data.DelegatingAdapter;
import lorviDex.blocks.BlockFactory;
import lorviDex.items.ListItem;
import lorviDex.mixerchannel.MixerChannelModule;
import lorviDex.observe.Property;
import lorviDex.eq.EqShapeNames;
import lorviDex.channel12.ChannelModule;
import lorviDex.channel6.InputRouting;

public final class ChannelHeader extends InputRouting
{
    /**
     * A single ListItem shared by every header; it is passed as the last argument when the name
     * string property is created.
     */
    private static final ListItem NAME_LIMIT;
    
    public ChannelHeader(final ChannelModule module, final String defaultName) {
        super();
        final Property<String> nameProperty = ((MixerChannelModule)module.context).metering.createString(module.paramFactory.formatMessage("msg:SharedParameter;", "Name"), "", ChannelHeader.NAME_LIMIT);
        module.factory.register(nameProperty);
        // A DelegatingAdapter lets the UI show defaultName while the backing property holds its
        // own value.
        this.setPropertyValue(new DelegatingAdapter<String>(nameProperty, defaultName));
        final EqShapeNames paramFactory = module.paramFactory;
        // The last argument gives the module's style colorParam method as the value source for the
        // integer property.
        final Property<Integer> colour = ((MixerChannelModule)module.context).metering.createIntFrom(paramFactory.owner.spec.type == 101 ? paramFactory.formatMessage("msg:enIntegerMessage;", "enColour") : paramFactory.formatMessage("msg:enPPCIntegerMessage;", "enChannelColour"), 0, module.style::colorParam);
        this.setColor(colour);
        module.factory.register(colour);
    }
    
    static {
        NAME_LIMIT = new BlockFactory(30);
    }
}
