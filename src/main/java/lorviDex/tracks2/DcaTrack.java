/*
 * Builds DCA tracks by stripping ChannelTrack down to a label, an on switch, a plain
 * SectionBuilder and a compact channel. Filters, gate, dynamics control, input view, EQ, delay,
 * group routing and document are null, and the insert list is empty. Route info and initChannel
 * are inherited unchanged, so each DCA channel still gets a PassThroughMixer.
 */
package lorviDex.tracks2;

import lorviDex.channel5.Channel;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.InsertSlot;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.util.Functions;
import lorviDex.observe.Property;
import lorviDex.ops.OpTable;
import lorviDex.control.Controllable;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.preamp.PreampDevice;
import lorviDex.routing.BusRouteConfig;
import lorviDex.amp.ChannelLabel;
import lorviDex.amp.SectionBuilder;
import lorviDex.band.InputView;

public final class DcaTrack extends ChannelTrack {
    DcaTrack(TrackFactory factory, BusRouteConfig routeConfig, OpTable ops, Functions.Function2 functions) {
        super(factory, routeConfig, ops, functions);
    }

    @Override
    public final InsertSlot[] createInserts() {
        // An empty array rather than null, so code that loops over the inserts simply finds none.
        return new InsertSlot[0];
    }

    @Override
    public final InputRouting createLabel() {
        // Label 2 gives "DCA 2".
        return new ChannelLabel(this, new StringBuilder("DCA ").append(label).toString(), 255).build();
    }

    @Override
    public final Property<Boolean> createSwitch() {
        // The key is built from the slot instead of the port's tertiary label: slot 3 gives
        // "5386/3/0/0". Like the base version, it is registered with the factory's onRemoved.
        Property param = ((PreampDevice) context).metering.createBoolean(new StringBuilder().append("5386/").append(slot).append("/0/0").toString(), false);
        factory.onRemoved(param);
        return param;
    }

    @Override
    public final FilterSettings createFilters() {
        return null;
    }

    @Override
    public final AbstractChannelFactory<?> createSections() {
        return new SectionBuilder(this);
    }

    @Override
    protected final GateEffect createGate() {
        return null;
    }

    @Override
    public final Controllable createControllable() {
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
    public final DelayControls createDelay() {
        return null;
    }

    @Override
    public final Channel createChannel() {
        // A compact channel replaces ChannelTrack's full one.
        return new Channel.CompactChannel(context.context.getQueue(), false);
    }

    @Override
    public final GroupRouting createGroupRouting() {
        return null;
    }

    @Override
    public final Document2 createDocument() {
        return null;
    }
}
