/*
 * Builds FX send tracks on top of MixTrack with a plain SectionBuilder and the label "FxSnd n".
 * Inserts are an empty array, and filters, input view, EQ, dynamics control and delay are null.
 * Route info is built directly rather than through MixTrack, so FX sends are not marked selected.
 * Dynamics and DCA routing come from ChannelTrack, and the document is MixTrack's null.
 */
package lorviDex.tracks2;

import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.DelayControls;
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
import lorviDex.band.InputView;

public final class FxSendTrack extends MixTrack {
    FxSendTrack(TrackFactory factory, BusRouteConfig routeConfig, OpTable ops, Functions.Function2 functions) {
        super(factory, routeConfig, ops, functions);
    }

    @Override
    public final RouteInfo createRouteInfo() {
        RouteInfo info;
        (info = new RouteInfo(sequence, spec)).currentIndex = slot;
        return info;
    }

    @Override
    public final InputRouting createLabel() {
        // Label 2 gives "FxSnd 2".
        return new ChannelLabel(this, new StringBuilder("FxSnd ").append(label).toString(), 16776960).build();
    }

    @Override
    public final AbstractChannelFactory<?> createSections() {
        return new SectionBuilder(this);
    }

    @Override
    public final InsertSlot[] createInserts() {
        return new InsertSlot[0];
    }

    @Override
    public final FilterSettings createFilters() {
        return null;
    }

    @Override
    public final InputView createInputView() {
        return null;
    }

    @Override
    public final EqProperties createEq() {
        return null;
    }

    @Override
    public final Controllable createControllable() {
        return null;
    }

    @Override
    public final DelayControls createDelay() {
        return null;
    }
}
