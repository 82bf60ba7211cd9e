/*
 * Serves as the base class for bus tracks by adapting ChannelTrack. Its route info is marked
 * selected and its label reads "Mix n". It uses a plain SectionBuilder, a ControlBlock with only
 * filter and reverb, and the extended delay range. A SlotRowControls provides the second EQ, and
 * there is no gate document. createGate and createDocument are final here, so no bus subclass can
 * restore them. Inserts stay ChannelTrack's RackSection unless a subclass overrides them.
 */
package lorviDex.tracks2;

import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.InputRouting;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.util.Functions;
import lorviDex.ops.OpTable;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.routing.BusRouteConfig;
import lorviDex.amp.ChannelLabel;
import lorviDex.amp.ControlBlock;
import lorviDex.amp.GainControls;
import lorviDex.amp.SectionBuilder;
import lorviDex.amp.SlotRowControls;

public class MixTrack extends ChannelTrack {
    MixTrack(TrackFactory factory, BusRouteConfig routeConfig, OpTable ops, Functions.Function2 functions) {
        super(factory, routeConfig, ops, functions);
    }

    @Override
    public RouteInfo createRouteInfo() {
        RouteInfo info;
        (info = super.createRouteInfo()).selected = true;
        return info;
    }

    @Override
    public InputRouting createLabel() {
        return new ChannelLabel(this, new StringBuilder("Mix ").append(label).toString(), 16776960).build();
    }

    @Override
    public AbstractChannelFactory<?> createSections() {
        return new SectionBuilder(this);
    }

    @Override
    public FilterSettings createFilters() {
        ControlBlock controls;
        (controls = new ControlBlock(this)).hasFilter = true;
        controls.hasReverb = true;
        return controls.build();
    }

    @Override
    public DelayControls createDelay() {
        // Buses use the extended delay range; input channels use the normal one.
        return new GainControls(this, style.extendedDelayRange);
    }

    @Override
    protected final GateEffect createGate() {
        return null;
    }

    @Override
    public EqProperties createEq() {
        // Buses get a second EQ, where ChannelTrack returns null.
        return new SlotRowControls(this);
    }

    @Override
    public final Document2 createDocument() {
        return null;
    }
}
