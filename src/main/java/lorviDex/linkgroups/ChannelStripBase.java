/*
 * Holds one link group: the selected channels, the LinkMonitor links that tie them together while
 * the group is active, and the item list that decides which parameter paths those links carry.
 * Selection changes rebuild the links, activate and deactivate start and stop them, and refresh
 * reselects channels from the model.
 */
package lorviDex.linkgroups;

import lorviDex.channel5.Channel;
import lorviDex.channel5.ChannelExcluder;
import lorviDex.channel6.Params;
import lorviDex.datamodel.PathUtil;
import lorviDex.link.LinkOptions;
import lorviDex.linking.LinkMonitor;
import lorviDex.buses.BusRoute;
import lorviDex.routing.BusRouteConfig;
import lorviDex.dynamics9.RoutedModule;
import lorviDex.effect2.EffectPluginBase;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.datamodel.NodeProperty;

import java.util.ArrayList;
import java.util.List;

public class ChannelStripBase implements ChannelExcluder {
    public final int index;

    public final List<ItemEntry> items = new ArrayList<>();
    /**
     * Selected channels in selection order; the first one is the hub that every other channel is
     * linked to.
     */
    protected final List<Channel> selected = new ArrayList<>();
    protected final List<LinkMonitor> connections = new ArrayList<>();
    protected final ConsoleBase<?> source;
    protected final BusRouteConfig[] sources;

    /**
     * Links exist only while true; select and deselect still edit the selection when false, and
     * the links are rebuilt on the next activate.
     */
    protected boolean active = false;

    public ChannelStripBase(int index, EffectPluginBase source, BusRouteConfig[] sources) {
        this.index = index;
        this.source = source;
        this.sources = sources;
    }

    public final void activate() {
        active = true;
        rebuildConnections();
    }

    public final void deactivate() {
        active = false;
        for (LinkMonitor con : connections) {
            con.stop();
        }
        connections.clear();
    }

    /**
     * Saves the active state, stops all links and clears the selection, so each select below does
     * not rebuild links; it then picks every channel whose route has a null getRoutes value and
     * whose selector equals this group's index, and reactivates only if the group was active
     * before.
     */
    public final void refresh() {
        boolean active = this.active;
        deactivate();
        for (LinkMonitor con : connections) {
            con.stop();
        }
        connections.clear();
        selected.clear();
        for (BusRouteConfig bus : sources) {
            for (Channel channel : source.createPresenter(bus)) {
                RoutedModule route;
                if ((route = (RoutedModule) channel.route) == null) continue;
                if (route.getRoutes() == null && index == route.selector.getValue()) {
                    select(channel);
                }
            }
        }
        if (active) activate();
    }

    public final boolean isSelected(Channel channel) {
        return selected.contains(channel);
    }

    /**
     * Has no duplicate check; ChannelStripSet calls it only when isSelected is false for that
     * channel.
     */
    public final void select(Channel channel) {
        selected.add(channel);
        if (active) rebuildConnections();
    }

    public final void deselect(Channel channel) {
        selected.remove(channel);
        if (active) rebuildConnections();
    }

    public final boolean matchesSource(Channel channel) {
        for (BusRouteConfig bus : sources) {
            if (bus.accepts(channel.routeInfo.bus))
                return true;
        }
        return false;
    }

    /**
     * Drops the old links first; with fewer than two selected channels no links are made,
     * otherwise the first channel is linked to each of the others, e.g. three channels give two
     * links.
     */
    public final void rebuildConnections() {
        if (!active) return;
        for (LinkMonitor con : connections) {
            con.stop();
        }
        connections.clear();
        if (selected.size() < 2) return;

        Channel first = selected.get(0);
        for (int i = 1; i < selected.size(); i++) {
            Channel second = selected.get(i);
            LinkMonitor con = new LinkMonitor(source, first, second, new LinkOptions(), this);
            con.setMode(1);
            con.configure(false, false);
            con.setRunning(false);
            con.start();
            con.setHidden(true);
            connections.add(con);
        }
    }

    /**
     * A path is excluded unless an enabled item's filter keeps it; disabled items are skipped, so
     * with every item off all paths are excluded.
     */
    @Override
    public boolean excludeItem(String path, NodeProperty info) {
        for (ItemEntry entry : items) {
            if (!entry.enabledParam.getValue()) continue;
            if (!entry.filter.excludeItem(path, info)) {
                return false;
            }
        }
        return true;
    }

    public final static class ItemEntry {
        public final String label;
        public final Property<Boolean> enabledParam;
        public final ChannelExcluder filter;

        public ItemEntry(String label, Property<Boolean> enabledParam, ChannelExcluder filter) {
            this.label = label;
            this.enabledParam = enabledParam;
            this.filter = filter;
        }
    }

    public final static class SendFilter implements ChannelExcluder {
        private final int sendIndex;
        private final Property<Boolean> sendParam;
        private final Property<Boolean> onParam;

        public SendFilter(BusRouteConfig inputs, BusRouteConfig outputs, int localIndex, 
                Property<Boolean> sendParam, Property<Boolean> onParam) {
            this.sendParam = sendParam;
            this.onParam = onParam;
            // sends are numbered across all output buses of the input, so skip the ones before this bus
            int index = localIndex;
            // Example: if the routes list a bus of count 6 before this one, local index 1 becomes
            // 7; if outputs is not in the routes at all, the counts of every route are added.
            for (BusRoute conf : inputs.routes) {
                if (conf.target == outputs)
                    break;
                index += conf.target.count;
            }
            sendIndex = index;
        }

        @Override
        public final boolean excludeItem(String path, NodeProperty here) {
            String basePath;
            basePath = PathUtil.join(Params.mix, "sends", sendIndex) + ".";
            // sendParam keeps the enabled path and onParam keeps the level path under the same
            // send prefix; with both flags off every path is excluded.
            if (sendParam.getValue() && path.startsWith(basePath + Params.enabled))
                return false;
            if (onParam.getValue() && path.startsWith(basePath + Params.level))
                return false;
            return true;
        }
    }
}
