package lorviDex.tracks2;

import lorviDex.band.InputView;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.InsertSlot;
import lorviDex.channel9.TrackBase;
import lorviDex.control.Controllable;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.encoder.LabelCatalog;
import lorviDex.observe.Property;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.util.Functions;
import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.ops.OpTable;
import lorviDex.preamp.PreampDevice;
import lorviDex.routing.BusRouteConfig;

public abstract class ConsoleTrack extends TrackBase<PreampDevice, LabelCatalog> {
    ConsoleTrack(NodeBatch<PreampDevice> batch, BusRouteConfig routeConfig, OpTable ops, Functions.Function2<LabelCatalog, NodeBuilder<?>> functions) {
        super(batch, routeConfig, ops);
        // port is resolved during construction, before any create method can use it.
        port = functions.get(this);
    }

    // The tracks of this console name the sections of a channel their own way; each section
    // method of the node builder hands over to the track method that makes the same section.

    /** The on switch of the channel, or null. */
    public abstract Property<Boolean> createSwitch();

    /** Where the channel sits among the console's channels. */
    public abstract RouteInfo createRouteInfo();

    /** The name, colour and source settings of the channel. */
    public abstract InputRouting createLabel();

    /** The input (preamp) settings, or null. */
    public abstract FilterSettings createFilters();

    /** The fader, pan and sends of the channel, or null. */
    public abstract AbstractChannelFactory<?> createSections();

    /** The gate section, or null. */
    public abstract Document2 createDocument();

    /** The control that switches the dynamics between its models, or null. */
    public abstract Controllable createControllable();

    /** The dynamics section, or null. */
    public abstract DynamicsControls createDynamics();

    /** The first (parametric) EQ, or null. */
    public abstract InputView createInputView();

    /** The second EQ, or null. */
    public abstract EqProperties createEq();

    /** The delay section, or null. */
    public abstract DelayControls createDelay();

    /** The channel object the sections are added to. */
    public abstract Channel createChannel();

    /** The mute group and DCA memberships, or null. */
    public abstract GroupRouting createGroupRouting();

    /** The insert slots of the channel. */
    public abstract InsertSlot[] createInserts();

    /** Adds what the track keeps on a built channel beside its sections; nothing by default. */
    public void initChannel(Channel channel) {
        super.onNodeReady(channel);
    }

    @Override
    public final void onNodeReady(Channel built) {
        initChannel(built);
    }

    @Override
    protected final Property<Boolean> createCondition() {
        return createSwitch();
    }

    @Override
    public final RouteInfo createLocation() {
        return createRouteInfo();
    }

    @Override
    protected final InputRouting createLayout() {
        return createLabel();
    }

    @Override
    protected final FilterSettings createDescriptor() {
        return createFilters();
    }

    @Override
    protected final AbstractChannelFactory<?> createCollector() {
        return createSections();
    }

    @Override
    protected final Document2 createOutput() {
        return createDocument();
    }

    @Override
    protected final Controllable createDynGate() {
        return createControllable();
    }

    @Override
    protected final DynamicsControls createMode() {
        return createDynamics();
    }

    @Override
    protected final InputView createFilter() {
        return createInputView();
    }

    @Override
    protected final EqProperties createCounter() {
        return createEq();
    }

    @Override
    protected final DelayControls createDelayPolicy() {
        return createDelay();
    }

    @Override
    public final Channel createRootNode() {
        return createChannel();
    }

    @Override
    protected final GroupRouting createGroups() {
        return createGroupRouting();
    }

    @Override
    protected final InsertSlot[] createExtras() {
        return createInserts();
    }
}
