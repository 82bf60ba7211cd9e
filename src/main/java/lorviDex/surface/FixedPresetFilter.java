/*
 * Preset section whose search filter admits only visible nodes not of kind 13; store adds the
 * channel's fixed flag to the collected group.
 */
package lorviDex.surface;

import lorviDex.channel5.Channel;
import lorviDex.devson.DevsonObject;
import lorviDex.preset2.PresetBase;
import lorviDex.search.SearchFilter;
import lorviDex.datamodel.Node2;

public final class FixedPresetFilter extends Section {
    FixedPresetFilter(PresetBase preset) {
        super(preset, "name", "cfg");
    }

    @Override
    public final void store(Channel channel) {
        DevsonObject group;
        // When the collector yields nothing, no group is written and the fixed flag is not stored.
        if ((group = new Collector().collect(channel, tag)) == null) {
            return;
        }
        group.putBoolean("fixed", channel.config.fixed);
        data.putGroup(sectionKey, group);
    }

    @Override
    protected final SearchFilter<Node2> createFilter(String name) {
        SearchFilter<Node2> filter;
        (filter = super.createFilter(name)).setPredicate((path, node) -> {
            if (node.isVisible() && node.kind() != 13) {
                return true;
            }
            return false;
        });
        return filter;
    }
}
