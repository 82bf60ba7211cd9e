package lorviDex.channel23;

import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.console.MixerConsole;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.moduledata.ModuleData;
import lorviDex.modules.ModuleBase;
import lorviDex.observe.Property;
import lorviDex.ops.OpTable;
import lorviDex.parts.BusChannelFactory;
import lorviDex.routing.BusRouteConfig;
import lorviDex.util.Functions;
import lorviDex.band.InputView;

/**
 * DCA channel of the router: only a name and the fader collector; no filter, gate, dynamics, EQ,
 * delay, input view, output or group routing.
 */
public final class DcaChannel extends ModuleBase<MixerConsole, ModuleData> {
    public DcaChannel(ChannelRouter router, BusRouteConfig routing, OpTable ops,
            Functions.Function2 factory) {
        // Router, routing, operation table and factory go to the base as given.
        super(router, routing, ops, factory);
    }

    /**
     * Like every channel of this router, a DCA has no condition flag.
     */
    @Override public final Property<Boolean> createCondition() { return null; }

    @Override
    public final InputRouting createLayout() {
        // Index 0 gives "DCA 1"; unlike the other names of this router the number is not padded.
        return new lorviDex.parts.ChannelName(this, "DCA " + (index + 1));
    }

    /**
     * As for the matrix, the factory is returned without prepare and finish.
     */
    @Override public final AbstractChannelFactory<?> createCollector() { return new BusChannelFactory(this, 0); }

    /**
     * A DCA has none of these sections. Each gives null, so any code handling DCAs must treat null
     * as an absent section and not call into it.
     */
    @Override public final FilterSettings createDescriptor() { return null; }
    @Override public final Document2 createOutput() { return null; }
    @Override public final DynamicsControls createMode() { return null; }
    @Override public final InputView createFilter() { return null; }
    @Override public final EqProperties createCounter() { return null; }
    @Override public final DelayControls createDelayPolicy() { return null; }
    @Override public final GroupRouting createGroups() { return null; }

    /**
     * Overrides the base root node, so this DCA's root is always a compact channel.
     */
    @Override
    public final lorviDex.channel5.Channel createRootNode() {
        // DCA nodes are compact channels, as in the other DCA builders.
        return new lorviDex.channel5.Channel.CompactChannel(context.context.getQueue(), false);
    }
}
