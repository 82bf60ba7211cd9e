/*
 * Links channels of a console so that the lowest listed channel acts as anchor for the others, and
 * decides which properties the link covers. rebuild first resolves config.scopeIds into
 * ActionCatalog matches. Then, if no links exist yet, it starts one LinkMonitor from the anchor to
 * each other valid channel id. disconnect stops and drops those monitors. isActive reports whether
 * any monitor exists, and setConfig uses it to rebuild only a gang that was already running.
 * excludeItem uses the resolved matches to keep only properties whose kind a matched catalog
 * contains.
 */
package lorviDex.gangs;

import lorviDex.catalog.ActionCatalog;
import lorviDex.channel5.Channel;
import lorviDex.channel5.ChannelExcluder;
import lorviDex.datamodel.NodeProperty;
import lorviDex.linking.LinkMonitor;
import lorviDex.linking.MonitorPolicy;
import lorviDex.mixer7.ConsoleBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ChannelGang implements ChannelExcluder {
    public GangConfig config;
    private final List<LinkMonitor> channels = new ArrayList<LinkMonitor>();
    private final ConsoleBase<?> items;
    private final MonitorPolicy rules = new MonitorPolicy();
    private final List<ActionCatalog> matches = new ArrayList<ActionCatalog>();
    public final int index;


    public ChannelGang(int index, ConsoleBase<?> items, GangConfig config) {
        this.index = index;
        this.items = items;
        this.config = config;
    }

    public final void setConfig(GangConfig value) {
        // Whether the gang was active must be read before disconnect empties the monitor list.
        boolean wasActive = this.isActive();
        this.disconnect();
        this.config = value;
        if (wasActive) {
            this.rebuild();
        }
    }

    public final boolean isActive() {
        if (this.channels.isEmpty() == false) {
            return true;
        } else {
            return false;
        }
    }

    final void rebuild() {
        boolean mute;
        // Matches are refreshed on every call, even when links already exist, so scope changes
        // reach excludeItem without relinking.
        this.matches.clear();
        ActionCatalog catalog = ActionCatalog.instance();
        Iterator it = this.config.scopeIds.iterator();

        while (it.hasNext()) {
            Integer chId = (Integer) it.next();
            ActionCatalog found;
            if ((found = catalog.find(chId)) != null) {
                this.matches.add(found);
            }
        }

        if (this.channels.isEmpty() == false) {
            return;
        }

        List<Integer> ids = this.config.channelIds;
        // With fewer than two channel ids there is nothing to link.
        if (ids.size() < 2) {
            return;
        }

        // The config's own list is sorted in place. For example, [5, 2, 9] becomes [2, 5, 9], so
        // channel 2 is the anchor and links go to 5 and 9.
        Collections.sort(ids, (a, b) -> a - b);

        int anchorId;
        Channel anchor;
        // An out-of-range anchor aborts the whole rebuild, while out-of-range ids further on are
        // skipped one at a time.
        if ((anchorId = ids.get(0)) >= 0 && anchorId < this.items.channels.length) {
            // Monitors get the mute flag when any matched catalog contains kind 18.
            mute = this.hasCatchAll();
            anchor = this.items.channels[anchorId];
        } else {
            return;
        }

        for (int id, i = 1; i < ids.size(); ++i) {
            if ((id = ids.get(i)) >= 0 && id < this.items.channels.length) {
                Channel channel;
                {
                    channel = this.items.channels[id];
                    LinkMonitor linker;
                    (linker = new LinkMonitor(this.items, anchor, channel, this.rules, this)).configure(true, true);
                    linker.setRunning(true);
                    linker.setMode(this.config.mode);
                    linker.mute = mute;
                    linker.start();
                    this.channels.add(linker);
                }
            }
        }
    }

    public final void disconnect() {
        Iterator it;
        LinkMonitor linker;
        for (it = this.channels.iterator(); it.hasNext(); ) {
            linker = (LinkMonitor) (it.next());
            linker.stop();
        }

        this.channels.clear();
    }

    @Override
    public final boolean excludeItem(String key, NodeProperty info) {
        int kind;
        // Kind 18 is always excluded
        if ((kind = info.getKind()) == 18) {
            return true;
        }

        // With no matched catalogs, every property is excluded. One catalog containing the kind is
        // enough to keep the property.
        Iterator it = this.matches.iterator();

        while (it.hasNext()) {
            ActionCatalog accessor = (ActionCatalog) it.next();
            if (accessor.contains(kind)) {
                return false;
            }
        }

        return true;
    }

    private boolean hasCatchAll() {
        ActionCatalog catalog;
        Iterator it = this.matches.iterator();

        while (it.hasNext()) {
            catalog = (ActionCatalog) it.next();
            if (catalog.contains(18)) {
                return true;
            }
        }

        return false;
    }
}
