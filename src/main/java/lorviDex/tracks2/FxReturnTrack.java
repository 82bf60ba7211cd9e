/*
 * Builds FX return tracks on top of MixTrack. It keeps MixTrack's selected route info and its null
 * gate document. It uses the expanded, detailed section builder instead of the plain one, and it
 * drops filters, inserts, dynamics control, dynamics, EQ and delay. The input view and DCA routing
 * come from ChannelTrack.
 */
package lorviDex.tracks2;

import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.InsertSlot;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.util.Functions;
import lorviDex.ops.OpTable;
import lorviDex.control.Controllable;
import lorviDex.document.EqProperties;
import lorviDex.routing.BusRouteConfig;
import lorviDex.amp.ChannelLabel;
import lorviDex.amp.SectionBuilder;

public final class FxReturnTrack extends MixTrack {
    FxReturnTrack(TrackFactory factory, BusRouteConfig routeConfig, OpTable ops, Functions.Function2 functions) {
        super(factory, routeConfig, ops, functions);
    }

    @Override
    public final RouteInfo createRouteInfo() {
        RouteInfo info;
        (info = super.createRouteInfo()).selected = true;
        return info;
    }

    @Override
    public final InputRouting createLabel() {
        // Label 1 gives "FxRet 1".
        return new ChannelLabel(this, new StringBuilder("FxRet ").append(label).toString(), 65280).build();
    }

    @Override
    public final FilterSettings createFilters() {
        return null;
    }

    @Override
    public final AbstractChannelFactory<?> createSections() {
        // Uses the same rich section builder as input channels, not MixTrack's plain one.
        return new SectionBuilder(this).expand().detail();
    }

    @Override
    public final InsertSlot[] createInserts() {
        return new InsertSlot[0];
    }

    @Override
    public final Controllable createControllable() {
        return null;
    }

    @Override
    public final DynamicsControls createDynamics() {
        return null;
    }

    @Override
    public final EqProperties createEq() {
        return null;
    }

    @Override
    public final DelayControls createDelay() {
        return null;
    }
}
