/*
 * Provides two link switches for a channel, one for dynamics and one for EQ, each created under
 * the channel prefix and registered with the channel's factory. Turning a switch on starts a
 * LinkMonitor between this channel and the channel at the next global index, with the switch's
 * listener passed in as the excluder. The dynamics listener lets only kind-5 entries through, and
 * the EQ listener only kind-4 entries. The route's bypass is the OR of both switches, so it reads
 * true while either link is on.
 */
package lorviDex.channelconfig;

import java.util.Arrays;

/**
 * Dynamic and EQ parameter routing
 */
public final class LinkedRoutingControl extends lorviDex.channel6.BypassRoute {
    private final lorviDex.mixer7.ConsoleBase<?> source;
    private final lorviDex.channel5.Channel route;

    public LinkedRoutingControl(lorviDex.channel24.ChannelNode channelNode) {
        source = channelNode.context;
        route = channelNode.node;

        final lorviDex.observe.Property paramCont = ((lorviDex.engine2.BaseMixerEngine) channelNode.context).metering.createBoolean(channelNode.prefix + "dyn.linked", false);
        channelNode.factory.register(paramCont);
        addNamedProperty("cL", paramCont);
        paramCont.addListener(new DynamicLinkListener());

        final lorviDex.observe.Property eqCont = ((lorviDex.engine2.BaseMixerEngine) channelNode.context).metering.createBoolean(channelNode.prefix + "eq.linked", false);
        channelNode.factory.register(eqCont);
        addNamedProperty("eL", eqCont);
        eqCont.addListener(new EqLinkListener());

        setBypass(new lorviDex.bindings.CompositeBinding.OrBinding(
                Arrays.asList(eqCont, paramCont)));
    }

    @Override
    public final lorviDex.util.Pair<lorviDex.channel5.Channel, lorviDex.channel5.Channel> getRoutes() {

        // Pairs this channel with the channel at the next global route index; for example, index 7
        // gives channels[8].
        lorviDex.channel5.Channel neighbor = source.channels[route.routeInfo.index + 1];

        return new lorviDex.util.Pair<>(route, neighbor);
    }

    class DynamicLinkListener implements lorviDex.observe.DataListener, lorviDex.channel5.ChannelExcluder {
        lorviDex.linking.LinkMonitor monitor;

        @Override
        public boolean excludeItem(String name, lorviDex.datamodel.NodeProperty entry) {
            // Returns true, meaning exclude, for every entry whose kind is not 5, so only kind-5
            // entries pass.
            if (entry.getKind() != 5)
                return true;
            return false;
        }

        @Override
        public void dataChanged(Object newValue, Object origin) {
            // newValue must be a non-null Boolean, since it is cast here and unboxed below.
            final Boolean linkMode = (Boolean) newValue;

            // Any running monitor is stopped first. Switching on twice therefore replaces the
            // monitor rather than adding a second one, and switching off only clears it.
            if (monitor != null) {
                monitor.stop();
                monitor = null;
            }

            if (linkMode) {
                final lorviDex.util.Pair<lorviDex.channel5.Channel, lorviDex.channel5.Channel> pair = owner().getRoutes();
                monitor = new lorviDex.linking.LinkMonitor(
                        owner().source,
                        pair.first,
                        pair.second,
                        new lorviDex.linking.MonitorPolicy(),
                        this);
                // start, configure(true, true) and setRunning(true) are called in this order, the
                // same order StereoPairControl uses.
                monitor.start();
                monitor.configure(true, true);
                monitor.setRunning(true);
            }
        }

        private LinkedRoutingControl owner() {
            return LinkedRoutingControl.this;
        }
    }

    /**
     * Keeps the monitor handling of DynamicLinkListener and changes only the filter, so EQ linking
     * passes kind-4 entries.
     */
    final class EqLinkListener extends DynamicLinkListener {
        @Override
        public final boolean excludeItem(String name, lorviDex.datamodel.NodeProperty entry) {
            if (entry.getKind() != 4)
                return true;
            return false;
        }
    }
}
