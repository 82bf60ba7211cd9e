/*
 * Supplies the parts of an input channel to the module builder, and is the base class of the mix,
 * matrix and stereo builders, which override single parts. Names are a prefix plus the padded
 * one-based index, route positions come from sequence, and the output document is whatever
 * createGate returns, so subclasses returning no gate also produce no output.
 */
package lorviDex.channel23;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.console.MixerConsole;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.format.Formatter2;
import lorviDex.moduledata.ModuleData;
import lorviDex.modules.ModuleBase;
import lorviDex.observe.Property;
import lorviDex.ops.OpTable;
import lorviDex.parts.BusChannelFactory;
import lorviDex.routing.BusRouteConfig;
import lorviDex.util.Functions;
import lorviDex.band.InputView;

public class InputChannel extends ModuleBase<MixerConsole, ModuleData> {
    public InputChannel(NodeBatch<MixerConsole> batch, BusRouteConfig routing, OpTable ops,
            Functions.Function2<ModuleData, NodeBuilder<?>> factory) {
        super(batch, routing, ops, factory);
    }

    @Override
    public void onNodeReady(lorviDex.channel5.Channel channel) {
        // Clears the alternate input curve on the built node; MixChannel keeps this step by
        // calling super first.
        node.curveInAlt = null;
    }

    @Override public final Property<Boolean> createCondition() { return null; }
    
    @Override
    public RouteInfo createLocation() {
        return new RouteInfo(sequence, spec);
    }

    @Override
    public InputRouting createLayout() {
        // Index is zero-based, so index 0 yields "CH " followed by padTwo(1).
        String s = new StringBuilder("CH ").append(Formatter2.padTwo(index + 1)).toString();
        return new lorviDex.parts.ChannelName(this, s);
    }

    @Override
    public FilterSettings createDescriptor() {
        return new lorviDex.parts.FilterSettingsBuilder(this, true, true).build();
    }

    protected GateEffect createGate() {
        return new lorviDex.parts.GateEffectBuilder<>(this).build();
    }

    @Override
    public AbstractChannelFactory<?> createCollector() {
        return new BusChannelFactory(this, 0).prepare().finish();
    }

    @Override
    public final DynamicsControls createMode() {
        return new lorviDex.parts.DynamicsControlsBuilder<>(this).build();
    }

    @Override
    public final InputView createFilter() {
        // Requires the builder to be a ChannelRouter; any other NodeBatch fails the cast.
        return new lorviDex.parts.ChannelInputView(this, ((ChannelRouter) builder).isBypassed());
    }

    @Override
    public EqProperties createCounter() {
        return null;
    }

    @Override
    public DelayControls createDelayPolicy() {
        return new lorviDex.parts.ChannelDelayControls(this, style.delayRange);
    }

    @Override
    public final lorviDex.channel5.Channel createRootNode() {
        // The root node is a DefaultChannel bound to the queue of context.context.
        return new lorviDex.channel5.Channel.DefaultChannel(context.context.getQueue());
    }

    @Override public final GroupRouting createGroups() { return null; }
    
    @Override
    public Document2 createOutput() {
        // Subclasses that override createGate to return null get no output document from this.
        return createGate();
    }
}
