/*
 * Builds the sections of one mixer channel node. Each section method is an override that the node
 * builder base calls. Most sections are produced only when the op table reports the matching slot
 * through hasSlot, and a null return means the section is absent. The spec type changes three
 * things: type 101 gets a mixer attachment, types 101 and 8 get a compact root node, and it also
 * alters some parameter names in the section builders. The shared paramFactory formats every
 * parameter message name used by the builders in channel13.
 */
package lorviDex.channel12;

import lorviDex.attachments.MixerAttachment;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel5.Channel;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.mixerchannel.MixerChannelModule;
import lorviDex.observe.Property;
import lorviDex.ops.OpTable;
import lorviDex.eq.EqShapeNames;
import lorviDex.channel13.BusConfigBuilder;
import lorviDex.channel13.ChannelHeader;
import lorviDex.channel13.CompressorBuilder;
import lorviDex.channel13.DelayBuilder;
import lorviDex.channel13.EqualizerBuilder;
import lorviDex.channel13.ExpanderBuilder;
import lorviDex.channel13.InputSectionBuilder;
import lorviDex.channel13.LinkBuilder;
import lorviDex.channel13.FaderGroupFactory;
import lorviDex.channel13.PopBuilder;
import lorviDex.document.EqProperties;
import lorviDex.channel6.GateEffect;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.band.InputView;

public final class ChannelModule extends NodeBuilder<MixerChannelModule>
{
    /**
     * Shared with every channel13 builder, which reach it through their module to format parameter
     * messages, and with ChannelHeader, which reads the owner's spec type through it.
     */
    public final EqShapeNames paramFactory = new EqShapeNames(this);
    
    public ChannelModule(final ChannelFactory factory, final BusRouteConfig route, final OpTable table) {
        super(factory, route, table);
    }
    
    /**
     * Runs once the node exists, because each step writes into this.node, its properties or its
     * mixer.
     */
    @Override
    public final void onNodeReady(final Channel channel) {
        if (this.hasSlot(10)) {
            // The link route is a ChannelLink whose bypass flag drives send enabling across the
            // session.
            this.node.setRoute(new LinkBuilder(this).build());
        }
        if (this.hasSlot(12)) {
            // Adds the "busCfg" group, so the path "busCfg.flexiAux" used by FlexiAuxSync exists
            // only on nodes that have slot 12.
            this.node.properties.addChild(new BusConfigBuilder(this).build(), false);
        }
        if (this.spec.type == 101) {
            this.node.mixer.attach(new MixerAttachment());
        }
    }
    
    @Override
    public final Property<Boolean> createCondition() {
        // Without slot 8 no solo property is created and null is returned.
        if (this.hasSlot(8)) {
            // Registered with the factory, as is done for every property this module creates
            // directly.
            final Property<Boolean> solo = ((MixerChannelModule)this.context).metering.createBoolean(this.paramFactory.formatMessage("msg:enPPCSwitchMessage;", "enFaderSolo"), false);
            this.factory.register(solo);
            return solo;
        }
        return null;
    }
    
    @Override
    public final InputRouting createLayout() {
        // Passes describe() as the default name, which ChannelHeader shows until the name
        // parameter holds its own value.
        return new ChannelHeader(this, this.describe());
    }
    
    @Override
    public final FilterSettings createDescriptor() {
        if (this.hasSlot(4)) {
            return new InputSectionBuilder(this).buildInputSection();
        }
        return null;
    }
    
    @Override
    public final AbstractChannelFactory<?> createCollector() {
        // Created unconditionally, unlike the slot-guarded sections.
        return new FaderGroupFactory(this);
    }
    
    @Override
    public final GateEffect createOutput() {
        if (this.hasSlot(0)) {
            return new ExpanderBuilder(this).build();
        }
        return null;
    }
    
    @Override
    public final DynamicsControls createMode() {
        if (this.hasSlot(2)) {
            return new CompressorBuilder(this).build();
        }
        return null;
    }
    
    @Override
    public final InputView createFilter() {
        if (this.hasSlot(1)) {
            return new EqualizerBuilder(this).buildEqualizer();
        }
        return null;
    }
    
    @Override
    public final EqProperties createCounter() {
        // No counter section is provided for any spec type.
        return null;
    }
    
    @Override
    public final DelayControls createDelayPolicy() {
        if (this.hasSlot(11)) {
            return new DelayBuilder(this).build();
        }
        return null;
    }
    
    @Override
    public final GroupRouting createGroups() {
        if (this.hasSlot(9)) {
            return new PopBuilder(this).build();
        }
        return null;
    }
    
    @Override
    public final Channel createRootNode() {
        // Types 101 and 8 use a compact channel on the context's queue. Every other type falls
        // back to the default root node.
        if (this.spec.type == 101 || this.spec.type == 8) {
            return new Channel.CompactChannel(this.context.context.getQueue(), true);
        }
        return super.createRootNode();
    }
}
