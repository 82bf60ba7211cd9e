/*
 * Creates ten link groups over all of the model's buses and keeps them in step with the channels
 * and the connection. Each routed channel's selector moves it into the group whose index matches,
 * item flag changes rebuild that group's links, and connection transitions refresh and activate or
 * deactivate every group.
 */
package lorviDex.linkgroups;

import lorviDex.channel5.Channel;
import lorviDex.connection2.ConnectReason;
import lorviDex.connection2.ConnectionListener;
import lorviDex.connection2.EventTransition;
import lorviDex.routing.BusRouteConfig;
import lorviDex.dynamics9.RoutedModule;
import lorviDex.effect2.EffectPlugin;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.paths2.DevicePaths;

public final class ChannelStripSet implements ConnectionListener {
    /**
     * Group indexes run from 1 to 10, so a selector value of 0 or above 10 leaves the channel in
     * no group.
     */
    public final ChannelStrip[] strips = new ChannelStrip[10];
    public final ConsoleBase<?> source;

    public ChannelStripSet(EffectPlugin source, DevicePaths paths) {
        this.source = source;
        BusRouteConfig[] outputs = source.model.getBuses().toArray(new BusRouteConfig[0]);
        for (int i = 0; i < strips.length; i++) {
            strips[i] = new ChannelStrip(i + 1, source, outputs);
        }

        for (Channel channel : source.channels) {
            RoutedModule route;
            if ((route = (RoutedModule) channel.route) == null) continue;
            if (route.getRoutes() == null) {
                route.selector.addListener((newValue, origin) -> {
                    int st = route.selector.getValue();
                    for (ChannelStrip strip : strips) {
                        boolean is;
                        // Each strip is checked in turn, e.g. a change from 3 to 5 selects the
                        // channel in strip 5 and deselects it from strip 3 in the same pass.
                        if (!(is = strip.isSelected(channel)) && strip.index == st) {
                            strip.select(channel);
                        }
                        if (is && strip.index != st)
                            strip.deselect(channel);
                    }
                });
            }
        }

        for (ChannelStrip strip : strips) {
            for (ChannelStripBase.ItemEntry item : strip.items) {
                item.enabledParam.addListener((newValue, origin) -> strip.rebuildConnections());
            }
        }
        
        source.context.getStateMachine().addListener(this);
    }

    @Override
    public final void onTransition(EventTransition transition, Object object) {
        ConnectReason reason;
        // On first connect or reconnect each group reloads its selection from the model, then
        // activate makes sure it runs even if it was inactive before.
        if ((reason = transition.transitionType()) == ConnectReason.FIRST_CONNECT
                || reason == ConnectReason.RE_CONNECTED) {
            for (ChannelStrip strip : strips) {
                strip.refresh();
                strip.activate();
            }
            return;
        }
        // Sync start stops every group's links; other transitions leave the groups as they are.
        if (reason == ConnectReason.FOREGROUND_SYNC_START) {
            for (ChannelStrip strip : strips) {
                strip.deactivate();
            }
        }
    }

}
