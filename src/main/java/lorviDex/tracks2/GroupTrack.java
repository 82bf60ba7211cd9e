/*
 * Builds group tracks from MixTrack, changing only the label and swapping the plain section
 * builder for the expanded, detailed one.
 */
package lorviDex.tracks2;

import lorviDex.channel6.InputRouting;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.util.Functions;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.amp.ChannelLabel;
import lorviDex.amp.SectionBuilder;

public final class GroupTrack extends MixTrack {
    GroupTrack(TrackFactory factory, BusRouteConfig routeConfig, OpTable ops, Functions.Function2 functions) {
        super(factory, routeConfig, ops, functions);
    }

    @Override
    public final InputRouting createLabel() {
        // Label 4 gives "Group 4".
        return new ChannelLabel(this, new StringBuilder("Group ").append(label).toString(), 0xff0000).build();
    }

    @Override
    public final AbstractChannelFactory<?> createSections() {
        return new SectionBuilder(this).expand().detail();
    }
}
